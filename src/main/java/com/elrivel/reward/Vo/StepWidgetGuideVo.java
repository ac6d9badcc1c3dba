/*
 * Describes guidance content for a step widget. It holds one title block (button text, an image
 * and two content strings) and a list of per-device guides. Each guide is keyed by brand and model
 * and holds its own list of entries, each with an image, a title and tips. The nested classes are
 * static, so a mapper can create each of them without an outer instance.
 */
package com.elrivel.reward.Vo;

import java.util.List;

public class StepWidgetGuideVo {

    private GuideTittleBean guideTittle;
    /**
     * Stays null until set, so code that iterates it must allow for a missing list.
     */
    private List<GuidesBean> guides;

    public GuideTittleBean getGuideTittle() {
        return guideTittle;
    }

    public List<GuidesBean> getGuides() {
        return guides;
    }

    public void setGuideTittle(GuideTittleBean guideTittle) {
        this.guideTittle = guideTittle;
    }

    public void setGuides(List<GuidesBean> guides) {
        this.guides = guides;
    }

    /**
     * Title block made of a button label, an image reference and two content strings, stored as
     * given without validation.
     */
    public static class GuideTittleBean {

        private String buttonText;
        private String contentImg;
        private String contentOne;
        private String contentTwo;

        public String getButtonText() {
            return buttonText;
        }

        public String getContentImg() {
            return contentImg;
        }

        public String getContentOne() {
            return contentOne;
        }

        public String getContentTwo() {
            return contentTwo;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setContentImg(String contentImg) {
            this.contentImg = contentImg;
        }

        public void setContentOne(String contentOne) {
            this.contentOne = contentOne;
        }

        public void setContentTwo(String contentTwo) {
            this.contentTwo = contentTwo;
        }
    }

    /**
     * One guide for a brand and model pair. Nothing here enforces unique pairs, so duplicate
     * entries in the list stay separate.
     */
    public static class GuidesBean {

        private String brand;
        private String model;
        /**
         * GuidesBean.GuideListsBean is the same nested type declared below. The qualified form
         * does not change it.
         */
        private List<GuidesBean.GuideListsBean> guideLists;

        public String getBrand() {
            return brand;
        }

        public List<GuidesBean.GuideListsBean> getGuideLists() {
            return guideLists;
        }

        public String getModel() {
            return model;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setGuideLists(List<GuidesBean.GuideListsBean> guideLists) {
            this.guideLists = guideLists;
        }

        public void setModel(String model) {
            this.model = model;
        }

        /**
         * One guide entry with an image, tips text and a title, each a plain string.
         */
        public static class GuideListsBean {

            private String img;
            private String tips;
            private String title;

            public String getImg() {
                return img;
            }

            public String getTips() {
                return tips;
            }

            public String getTitle() {
                return title;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
