package com.elrivel.reward;

import com.elrivel.reward.Vo.EventBusShowVideoAd;
import com.elrivel.reward.Vo.EventBusUnReadNumVo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.o.b_2;
import org.greenrobot.eventbus.o.c_2;
import org.greenrobot.eventbus.o.d_2;
import org.greenrobot.eventbus.o.e_2;

/**
 * Subscriber index consulted by the event bus so it can find handler methods without scanning each
 * class by reflection; every class registered on the bus with handlers should have an entry here.
 */
public class MyEventBusIndex implements d_2 {
    /**
     * Keyed by the exact subscriber class; a lookup for a subclass or a superclass finds nothing.
     */
    private static final Map<Class<?>, c_2> SUBSCRIBER_INDEX;

    static {
        // Filled once in the static block and only read afterwards, so lookups need no locking.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, c_2>();

        putIndex(new b_2(com.elrivel.reward.business.fuli.FuLiTaskListActivity.class,
                true, new e_2[]{
                new e_2("downloadEventProgress", com.elrivel.reward.business.download.vo.EventProgress.class, ThreadMode.MAIN),
        }));

        putIndex(new b_2(com.elrivel.reward.business.drink.activity.DrinkSuccess2Activity.class,
                true, new e_2[]{
                new e_2("adClick", com.elrivel.reward.Vo.EventBusAdAction.class, ThreadMode.MAIN),
        }));

        putIndex(new b_2(com.elrivel.reward.activity.HomeActivity.class,
                true, new e_2[]{
                new e_2("refurbish", com.elrivel.reward.Vo.EventBusUIVo.class, ThreadMode.MAIN),
                new e_2("logout", com.elrivel.reward.Vo.EventBusLogoutVo.class, ThreadMode.MAIN),
        }));

        putIndex(new b_2(com.elrivel.reward.activity.MineActivity.class,
                true, new e_2[]{
                new e_2("mineNotify", com.elrivel.reward.Vo.EventBusHomeVo.class, ThreadMode.MAIN),
        }));

        // The three entries share one method name but differ by event type, so they stand for
        // three overloads; each event type reaches only the overload that takes it.
        putIndex(new b_2(com.elrivel.reward.activity.MainActivity.class,
                true, new e_2[] {
                new e_2("onJumpPage", com.elrivel.reward.Vo.EventBusMsgVo.class, ThreadMode.MAIN),
                new e_2("onJumpPage", EventBusShowVideoAd.class, ThreadMode.MAIN),
                new e_2("onJumpPage", EventBusUnReadNumVo.class, ThreadMode.MAIN),
        }));

        // Keeps the same two handlers as HomeActivity; a handler added to one needs a matching
        // entry here too.
        putIndex(new b_2(com.elrivel.reward.activity.SimpleHomeActivity.class,
                true, new e_2[]{
                new e_2("refurbish", com.elrivel.reward.Vo.EventBusUIVo.class, ThreadMode.MAIN),
                new e_2("logout", com.elrivel.reward.Vo.EventBusLogoutVo.class, ThreadMode.MAIN),
        }));

        putIndex(new b_2(com.elrivel.reward.fragment.simple.SimpleHomeFragment.class,
                true, new e_2[]{
                new e_2("downloadEventProgress", com.elrivel.reward.business.download.vo.EventProgress.class , ThreadMode.MAIN),
                new e_2("homeNotify", com.elrivel.reward.Vo.EventBusHomeVo.class, ThreadMode.MAIN),
        }));

        putIndex(new b_2(com.elrivel.reward.fragment.main.HomeFragment.class,
                true, new e_2[]{
                new e_2("alarmEvent", com.elrivel.reward.Vo.AlarmEventVo.class, ThreadMode.MAIN),
                new e_2("downloadEventProgress", com.elrivel.reward.business.download.vo.EventProgress.class, ThreadMode.MAIN),
                new e_2("homeNotify", com.elrivel.reward.Vo.EventBusHomeVo.class, ThreadMode.MAIN),
        }));
    }

    /**
     * A later entry for the same class replaces the earlier one, so each class must have exactly
     * one entry listing all of its handlers.
     */
    private static void putIndex(c_2 info) {
        SUBSCRIBER_INDEX.put(info.b(), info);
    }

    @Override
    public c_2 getSubscriberInfo( Class<?> subscriberClass) {
        // Returns null for a class with no entry, and the bus then has no indexed handlers for it.
        c_2 info = SUBSCRIBER_INDEX.get( subscriberClass );
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
