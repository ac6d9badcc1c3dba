/*
 * Gathers remotely supplied app settings in one object: int on/off switches, boolean flags, day
 * counts, String formulas and texts, and nested lists and objects for events, tips and navigation.
 * Every field has a plain getter and setter, and the class holds no logic, so the meaning of each
 * value rests with the code that reads it. Several fields start from non-zero defaults that remain
 * whenever the incoming data omits them.
 */
package com.elrivel.reward.Vo;

import java.util.List;

public class RemoteAppConfigVo {

    /**
     * globalOnOff and videoTabOnOff, like zhuanHaiOnOff below, start at 1, so they read as 1 when
     * the source leaves them out, while the other int switches read as 0.
     */
    private int globalOnOff=1;
    private int videoTabOnOff=1;
    /**
     * serverTime is kept as an unparsed String, so readers convert it themselves.
     */
    private String serverTime;
    private int haotuIsShow;
    private BottomNavigatorBean navigator;
    private int homeShanHuSwitchConfig;
    /**
     * stepFormula is stored as raw text and is not evaluated here.
     */
    private String stepFormula;
    private int popUpSecond;
    private int playShanHuSwitchConfig;
    private int lockScreenSwitchConfig;
    /**
     * ownVideoShowFlg and ifAuditTab default to false. Their getters use the is prefix, so
     * bean-based mappers see them as properties ownVideoShowFlg and ifAuditTab.
     */
    private boolean ownVideoShowFlg;
    /**
     * lockScreenDay and deskToolDay start at -1 rather than 0, so an explicit 0 from the source
     * differs from a value never set.
     */
    private int lockScreenDay=-1;
    private int deskToolDay=-1;
    private boolean ifAuditTab;
    private int videoIntervalTimeConfig;
    /**
     * cheatApps, activeSettingList and stepTipWords keep the reference passed to their setters and
     * are null until set, so readers must check for null before iterating.
     */
    private List<String> cheatApps;
    private int liebaoSwitchConfig;
    private int fissionStatus;
    private String adViewShowToastContent;
    private List<ActiveEventVo> activeSettingList;
    private DrinkWaterTipConfigVo drinkWaterPopConfig;
    private List<StepTipWord> stepTipWords;
    private int taoBaoTipsSwitchFirst;
    private int taoBaoTipsSwitchSecond;
    /**
     * zhuanHaiOnOff also defaults to 1, matching globalOnOff and videoTabOnOff.
     */
    private int zhuanHaiOnOff=1;
    private String stepEffectImgConfig; //步数行最新的走路effect的图片

    public List<ActiveEventVo> getActiveSettingList() {
        return activeSettingList;
    }

    public String getAdViewShowToastContent() {
        return adViewShowToastContent;
    }

    public List<String> getCheatApps() {
        return cheatApps;
    }

    public int getDeskToolDay() {
        return deskToolDay;
    }

    public DrinkWaterTipConfigVo getDrinkWaterPopConfig() {
        return drinkWaterPopConfig;
    }

    public int getFissionStatus() {
        return fissionStatus;
    }

    public int getGlobalOnOff() {
        return globalOnOff;
    }

    public int getHaotuIsShow() {
        return haotuIsShow;
    }

    public int getHomeShanHuSwitchConfig() {
        return homeShanHuSwitchConfig;
    }

    public int getLiebaoSwitchConfig() {
        return liebaoSwitchConfig;
    }

    public int getLockScreenDay() {
        return lockScreenDay;
    }

    public int getLockScreenSwitchConfig() {
        return lockScreenSwitchConfig;
    }

    public BottomNavigatorBean getNavigator() {
        return navigator;
    }

    public int getPlayShanHuSwitchConfig() {
        return playShanHuSwitchConfig;
    }

    public int getPopUpSecond() {
        return popUpSecond;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getStepEffectImgConfig() {
        return stepEffectImgConfig;
    }

    public String getStepFormula() {
        return stepFormula;
    }

    public List<StepTipWord> getStepTipWords() {
        return stepTipWords;
    }

    public int getTaoBaoTipsSwitchFirst() {
        return taoBaoTipsSwitchFirst;
    }

    public int getTaoBaoTipsSwitchSecond() {
        return taoBaoTipsSwitchSecond;
    }

    public int getVideoIntervalTimeConfig() {
        return videoIntervalTimeConfig;
    }

    public int getVideoTabOnOff() {
        return videoTabOnOff;
    }

    public int getZhuanHaiOnOff() {
        return zhuanHaiOnOff;
    }

    public boolean isIfAuditTab() {
        return ifAuditTab;
    }

    public boolean isOwnVideoShowFlg() {
        return ownVideoShowFlg;
    }

    public void setActiveSettingList(List<ActiveEventVo> activeSettingList) {
        this.activeSettingList = activeSettingList;
    }

    public void setAdViewShowToastContent(String adViewShowToastContent) {
        this.adViewShowToastContent = adViewShowToastContent;
    }

    public void setCheatApps(List<String> cheatApps) {
        this.cheatApps = cheatApps;
    }

    public void setDeskToolDay(int deskToolDay) {
        this.deskToolDay = deskToolDay;
    }

    public void setDrinkWaterPopConfig(DrinkWaterTipConfigVo drinkWaterPopConfig) {
        this.drinkWaterPopConfig = drinkWaterPopConfig;
    }

    public void setFissionStatus(int fissionStatus) {
        this.fissionStatus = fissionStatus;
    }

    public void setGlobalOnOff(int globalOnOff) {
        this.globalOnOff = globalOnOff;
    }

    public void setHaotuIsShow(int haotuIsShow) {
        this.haotuIsShow = haotuIsShow;
    }

    public void setHomeShanHuSwitchConfig(int homeShanHuSwitchConfig) {
        this.homeShanHuSwitchConfig = homeShanHuSwitchConfig;
    }

    public void setIfAuditTab(boolean ifAuditTab) {
        this.ifAuditTab = ifAuditTab;
    }

    public void setLiebaoSwitchConfig(int liebaoSwitchConfig) {
        this.liebaoSwitchConfig = liebaoSwitchConfig;
    }

    public void setLockScreenDay(int lockScreenDay) {
        this.lockScreenDay = lockScreenDay;
    }

    public void setLockScreenSwitchConfig(int lockScreenSwitchConfig) {
        this.lockScreenSwitchConfig = lockScreenSwitchConfig;
    }

    public void setNavigator(BottomNavigatorBean navigator) {
        this.navigator = navigator;
    }

    public void setOwnVideoShowFlg(boolean ownVideoShowFlg) {
        this.ownVideoShowFlg = ownVideoShowFlg;
    }

    public void setPlayShanHuSwitchConfig(int playShanHuSwitchConfig) {
        this.playShanHuSwitchConfig = playShanHuSwitchConfig;
    }

    public void setPopUpSecond(int popUpSecond) {
        this.popUpSecond = popUpSecond;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setStepEffectImgConfig(String stepEffectImgConfig) {
        this.stepEffectImgConfig = stepEffectImgConfig;
    }

    public void setStepFormula(String stepFormula) {
        this.stepFormula = stepFormula;
    }

    public void setStepTipWords(List<StepTipWord> stepTipWords) {
        this.stepTipWords = stepTipWords;
    }

    public void setTaoBaoTipsSwitchFirst(int taoBaoTipsSwitchFirst) {
        this.taoBaoTipsSwitchFirst = taoBaoTipsSwitchFirst;
    }

    public void setTaoBaoTipsSwitchSecond(int taoBaoTipsSwitchSecond) {
        this.taoBaoTipsSwitchSecond = taoBaoTipsSwitchSecond;
    }

    public void setVideoIntervalTimeConfig(int videoIntervalTimeConfig) {
        this.videoIntervalTimeConfig = videoIntervalTimeConfig;
    }

    public void setVideoTabOnOff(int videoTabOnOff) {
        this.videoTabOnOff = videoTabOnOff;
    }

    public void setZhuanHaiOnOff(int zhuanHaiOnOff) {
        this.zhuanHaiOnOff = zhuanHaiOnOff;
    }
}
