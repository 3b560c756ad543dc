package cn.fendedex.assistant.http.vo.model.game;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 游戏列表的标签
 */
public class GameListTagsModel extends BaseModel {
}
