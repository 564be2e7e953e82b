/*
 * Holds string keys and int codes for sharing and for city lists. Share kinds are 1 and 2; the
 * common-use update code is 3.
 */
package com.draledor.xike.core.constant;

public class HomeConstant {
  /**
   * 分享类型
   */
  public static final String SHARE_TYPE= "shareType";
  /**
   * SHARE and TRANSLUCENT_SHARE are the two share kinds, 1 and 2. No 0 value is defined.
   */
  public static final int SHARE=1;
  public static final int TRANSLUCENT_SHARE=2;


  public static final String SHARE_DATAS= "shareDatas";


  /** 是否更新数据库Home常用数据*/
  public static final String IS_SHOULD_UPDATE= "isShouldUpdate";

  /**
   * 热门城市
   */
  public static final String HOT_CITYS= "hotCitys";
  /**
   * 推荐城市
   */
  public static final String RECOMMEND_CITY= "recommendCity";
  /**
   * 常用城市
   */
  public static final String COMMON_USED= "commonUsed";

  public static final int UPDATE_COMMON_USE=3;


}
