/*
 * Holds one serializable bundle of walk data: an int type, a seconds value, a current-day count
 * and a list of WalkWaterEntity items. It can be filled field by field through the setters or all
 * at once through the four-argument constructor.
 */
package com.elrivel.view.ball.walk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 水球相关的各种数据
 */
public class WalkWaterData implements Serializable {

   private int type;
   private int second;
   private int currentDayCount;
   /**
    * Null after the no-argument constructor until setList is called; both setList and the
    * constructor store the given reference rather than a copy.
    */
   private List<WalkWaterEntity> list;

   public WalkWaterData() {
   }

   public int getCurrentDayCount() {
      return currentDayCount;
   }

   public List<WalkWaterEntity> getList() {
      return list;
   }

   public int getSecond() {
      return second;
   }

   public int getType() {
      return type;
   }

   public void setCurrentDayCount(int currentDayCount) {
      this.currentDayCount = currentDayCount;
   }

   public void setList(List<WalkWaterEntity> list) {
      this.list = list;
   }

   public void setSecond(int second) {
      this.second = second;
   }

   public void setType(int type) {
      this.type = type;
   }

   @Override
   public String toString() {
      // The list is printed through its own toString, so each entity's fields appear nested here.
      return "WalkWaterData{" + "type=" + type + ", second=" + second + ", currentDayCount=" + currentDayCount + ", list=" + list + '}';
   }

   public WalkWaterData(int type, int second, int currentDayCount, List<WalkWaterEntity> list) {
      this.type = type;
      this.second = second;
      this.currentDayCount = currentDayCount;
      this.list = list;
   }
}
