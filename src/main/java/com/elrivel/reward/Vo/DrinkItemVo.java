/*
 * Holds one drink reward stage: its id, the gold it pays and whether it is unlocked; DrinkVo keeps
 * a list of them.
 */
package com.elrivel.reward.Vo;

public class DrinkItemVo{
    /**
     * id : 1
     * rewardGold : 50
     * status : 0
     */

    private int id;
    private int rewardGold;
    /**
     * An instance built with the no-argument default reads 0 here, so it counts as locked until
     * status is set.
     */
    private int status;//0 未解锁 1已解锁

    public int getId() {
        return id;
    }

    public int getRewardGold() {
        return rewardGold;
    }

    public int getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRewardGold(int rewardGold) {
        this.rewardGold = rewardGold;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "DrinkItemVo{" +
                "id=" + id +
                ", rewardGold=" + rewardGold +
                ", status=" + status +
                '}';
    }
}
