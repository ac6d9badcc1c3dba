/*
 * Serializable read-only data for one activity ball: display name, icon, link target and icon
 * size, with getters and no setters.
 */
package com.elrivel.view.ball.walk.entity;

import java.io.Serializable;

/**
 * 走路水球区域的活动球配置：图标、名称、跳转链接与图标尺寸
 */
public class BallActionVo implements Serializable {

   private String name;
   private String icon;
   private String link;
   private int width;
   private int height;

   public String getName() {
      return name;
   }

   public String getIcon() {
      return icon;
   }

   public String getLink() {
      return link;
   }

   public int getWidth() {
      return width;
   }

   public int getHeight() {
      return height;
   }

   @Override
   public String toString() {
      // Lists every field, quoting the strings, for logging or debugging.
      return "BallActionVo{" + "name='" + name + '\'' + ", icon='" + icon + '\'' + ", link='" + link + '\'' + ", width=" + width + ", height=" + height + '}';
   }
}
