/*
 * Holds a game id, a package code and a product type name for a subtype query. setType turns a
 * numeric type code into that name, so getType returns the name rather than the code.
 */
package cn.fendedex.assistant.http.vo.param.coin;

import cn.fendedex.assistant.http.base.BaseParam;

public class CoinSubtypeParam extends BaseParam {

    private String game_id;
    private String type;
    private String package_code;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getType() {
        return type;
    }

    // 把商品类型编号转换成接口使用的类型名
    public void setType(String typeCode) {
        // Codes "1" to "6" map to coin, equip, account, sch, sch_dc and dc; for example, "5"
        // stores "sch_dc". Any other string leaves type unchanged, which is null if it was never
        // set. A null code fails the first five checks and then throws NullPointerException at
        // typeCode.equals.
        if ("3".equals(typeCode))
            this.type = "account";
        else if ("6".equals(typeCode))
            this.type = "dc";
        else if ("4".equals(typeCode))
            this.type = "sch";
        else if ("5".equals(typeCode))
            this.type = "sch_dc";
        else if ("1".equals(typeCode))
            this.type = "coin";
        else if (typeCode.equals("2"))
            this.type = "equip";
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
}
