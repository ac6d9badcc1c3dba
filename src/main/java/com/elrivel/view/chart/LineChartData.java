/*
 * Holds one point of a line chart, as the existing field comments describe: a string label for the
 * x-axis, a current count and a total count. It can be built empty, from the label alone or from
 * all three values, with setters to change each field later.
 */
package com.elrivel.view.chart;

import java.io.Serializable;

/**
 * 折线图的数据类
 */
public class LineChartData implements Serializable {
   /**
    * Leaves date null and both counts 0 until the setters are called.
    */
   public LineChartData() {
   }

   public int getAllCount() {
      return allCount;
   }


   public int getCurCount() {
      return curCount;
   }


   public String getDate() {
      return date;
   }

   public void setAllCount(int allCount) {
      this.allCount = allCount;
   }

   public void setCurCount(int curCount) {
      this.curCount = curCount;
   }

   public void setDate(String date) {
      this.date = date;
   }

   /**
    * 横坐标的值
    */
   private String date;

   /**
    * 当前次数
    */
   private int curCount;
   /**
    * 总共次数
    */
   private int allCount;

   @Override
   public String toString() {
      return "LineChartData{" + "date='" + date + '\'' + ", curCount=" + curCount + ", allCount=" + allCount + '}';
   }

   /**
    * Only the label is set, so both counts start at 0 and the point sits at zero until its counts
    * are set.
    */
   public LineChartData(String date) {
      this.date = date;
   }

   public LineChartData(String date, int curCount, int allCount) {
      this.date = date;
      this.curCount = curCount;
      this.allCount = allCount;
   }
}
