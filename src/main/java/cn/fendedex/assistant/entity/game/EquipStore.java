/*
 * Holds an id and a name, both set only in the constructor.
 */
package cn.fendedex.assistant.entity.game;

/**
 * 装备存放位置
 */
public class EquipStore {
    private int id;
    private String name;

    public EquipStore(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
