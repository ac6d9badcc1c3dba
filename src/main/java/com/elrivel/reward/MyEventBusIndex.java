/*
 * Holds a fixed lookup table that tells the EventBus library, for each registered screen class,
 * which methods take which event types. The static block fills the table once when the class
 * loads, with every entry delivering on the Android main thread. After that, getSubscriberInfo
 * only reads the table. A class that is missing from the table gets null back, so EventBus treats
 * it as having no indexed entry.
 */
package com.elrivel.reward;

import com.elrivel.reward.Vo.EventBusShowVideoAd;
import com.elrivel.reward.Vo.EventBusUnReadNumVo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus asks this index for each subscriber class before it registers that class's methods.
 * This lets it read the handlers from the table instead of scanning the class.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class. It is written only inside the static block and read afterwards,
     * so no locking is needed.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Each entry below passes true as the second argument, which is SimpleSubscriberInfo's
        // shouldCheckSuperclass flag, so EventBus also looks up the superclass of each listed
        // class. Each method name and event type must match a method declared on that class,
        // because EventBus resolves the methods by name and parameter type when it reads the
        // entry.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // A class may list several SubscriberMethodInfo entries. Each one names one handler method
        // and the single event type it accepts.
        putIndex(new SimpleSubscriberInfo(com.elrivel.reward.business.fuli.FuLiTaskListActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("downloadEventProgress", com.elrivel.reward.business.download.vo.EventProgress.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrivel.reward.business.drink.activity.DrinkSuccess2Activity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("adClick", com.elrivel.reward.Vo.EventBusAdAction.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrivel.reward.activity.HomeActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("refurbish", com.elrivel.reward.Vo.EventBusUIVo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("logout", com.elrivel.reward.Vo.EventBusLogoutVo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrivel.reward.activity.MineActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("mineNotify", com.elrivel.reward.Vo.EventBusHomeVo.class, ThreadMode.MAIN),
        }));

        // Three overloads share the name onJumpPage and are told apart only by their event
        // parameter. If the signature of any one of them changes, this entry must change with it.
        putIndex(new SimpleSubscriberInfo(com.elrivel.reward.activity.MainActivity.class,
                true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onJumpPage", com.elrivel.reward.Vo.EventBusMsgVo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onJumpPage", EventBusShowVideoAd.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onJumpPage", EventBusUnReadNumVo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrivel.reward.activity.SimpleHomeActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("refurbish", com.elrivel.reward.Vo.EventBusUIVo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("logout", com.elrivel.reward.Vo.EventBusLogoutVo.class, ThreadMode.MAIN),
        }));

        // SimpleHomeFragment and HomeFragment both handle EventProgress and EventBusHomeVo events.
        // HomeFragment also handles AlarmEventVo events.
        putIndex(new SimpleSubscriberInfo(com.elrivel.reward.fragment.simple.SimpleHomeFragment.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("downloadEventProgress", com.elrivel.reward.business.download.vo.EventProgress.class , ThreadMode.MAIN),
                new SubscriberMethodInfo("homeNotify", com.elrivel.reward.Vo.EventBusHomeVo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrivel.reward.fragment.main.HomeFragment.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("alarmEvent", com.elrivel.reward.Vo.AlarmEventVo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("downloadEventProgress", com.elrivel.reward.business.download.vo.EventProgress.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("homeNotify", com.elrivel.reward.Vo.EventBusHomeVo.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Uses the subscriber class as the key. If the same class were put twice, the later entry
     * would silently replace the earlier one.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo( Class<?> subscriberClass) {
        // Uses an exact class match, so a subclass that is not listed gets null here.
        SubscriberInfo info = SUBSCRIBER_INDEX.get( subscriberClass );
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
