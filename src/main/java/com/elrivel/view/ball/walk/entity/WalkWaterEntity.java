/*
 * Describes one walk item as plain serializable fields: an id, a gold amount, an image URL with
 * width and height, a list of BallActionVo settings, a ball type and an int flag. Each field has a
 * getter and setter. The five-argument constructor sets only the basic fields, so the rest must be
 * set afterwards.
 */
package com.elrivel.view.ball.walk.entity;

import java.io.Serializable;
import java.util.List;

public class WalkWaterEntity implements Serializable {

   private int id;
   private int gold;
   private String imgUrl;
   private int width;
   private int height;
   /**
    * Java serialization of this object also writes this list, so the list and each of its elements
    * must be serializable or writeObject throws NotSerializableException.
    */
   private List<BallActionVo> configList;
   private int ballType;
   private int ifShowVideo;

   public WalkWaterEntity() {
   }

   public int getBallType() {
      return ballType;
   }

   public List<BallActionVo> getConfigList() {
      return configList;
   }

   public int getGold() {
      return gold;
   }

   public int getHeight() {
      return height;
   }

   public int getId() {
      return id;
   }

   public int getIfShowVideo() {
      return ifShowVideo;
   }

   public String getImgUrl() {
      return imgUrl;
   }

   public int getWidth() {
      return width;
   }

   public void setBallType(int ballType) {
      this.ballType = ballType;
   }

   public void setConfigList(List<BallActionVo> configList) {
      this.configList = configList;
   }

   public void setGold(int gold) {
      this.gold = gold;
   }

   public void setHeight(int height) {
      this.height = height;
   }

   public void setId(int id) {
      this.id = id;
   }

   public void setIfShowVideo(int ifShowVideo) {
      this.ifShowVideo = ifShowVideo;
   }

   public void setImgUrl(String imgUrl) {
      this.imgUrl = imgUrl;
   }

   public void setWidth(int width) {
      this.width = width;
   }

   @Override
   public String toString() {
      // imgUrl is wrapped in single quotes so an empty or null URL is easy to tell apart in logs.
      return "WalkWaterEntity{" + "id=" + id + ", gold=" + gold + ", imgUrl='" + imgUrl + '\'' + ", width=" + width + ", height=" + height + ", configList=" + configList + ", ballType=" + ballType + ", ifShowVideo=" + ifShowVideo + '}';
   }

   /**
    * Leaves configList null and ballType and ifShowVideo at 0; set these through the setters when
    * they are needed.
    */
   public WalkWaterEntity(int id, int gold, String imgUrl, int width, int height) {
      this.id = id;
      this.gold = gold;
      this.imgUrl = imgUrl;
      this.width = width;
      this.height = height;
   }
}
