package com.draledor.home.newhome.constant;

/**
 * 搜索常量
 */
public class HomeSearchEvent
{

    /**
     * 热门搜搜历史推荐词
     */
    public static final String HOME_HISTORY_SEARCH = "HOME_HISTORY_SEARCH";

    /**
     * 切换FragmentIndex
     */
    public static final String CHANGE_PAGE = "CHANGE_PAGE";

    /**
     * 下发的搜索Text
     */
    public static final String SEARCH_TEXT = "SEARCH_TEXT";

    /**
     * 刷新搜索
     */
    public static final String REFRESH_SEARCH = "REFRESH_SEARCH";
}
