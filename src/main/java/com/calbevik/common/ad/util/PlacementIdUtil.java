/*
 * Reads a placement string from the application and splits it into a list of ids and a list of
 * levels in the form ids|levels.
 */
package com.calbevik.common.ad.util;

import com.calbevik.common.CApplication;

/**
 * 广告位配置类
 */

public class PlacementIdUtil {

  /**
   * 获取广告位id
   * @param adPositionName 广告位名称
   * @param level 广告位层级(非重复时，显示等级广告位)
   * @return 广告位id
   */
  public static String getPlacementId(String adPositionName,int level){
    // For example, "a,b,c|1,2,3" splits into "a,b,c" and "1,2,3". A string with no | yields one
    // part, so the method returns "".
    String[] strList = CApplication.getInstance().getPlacementId(adPositionName).split("\\|");
    if (strList.length != 2) {
      return "";
    }
    String[] ids = strList[0].split(",");
    String[] levels = strList[1].split(",");
    if (ids.length == levels.length){
      // Level 0 picks the last id, and any other level picks the id at that 1-based position. With
      // "a,b,c|1,2,3", level 0 gives "c" and level 2 gives "b".
      return level == 0 ? ids[ids.length - 1] : ids[level - 1];
    }else{
      // If the two lists differ in length, the level is ignored.
      return ids[0];
    }
  }

  /**
   * 获取广告位等级
   * @param adPositionName 广告位名称
   */
  public static String[] getLevels(String adPositionName){
    String[] strList = CApplication.getInstance().getPlacementId(adPositionName).split("\\|");
    if (strList.length != 2) {
      // Returns null here, whereas getPlacementId returns "" for the same input.
      return null;
    }
    return strList[1].split(",");
  }
}
