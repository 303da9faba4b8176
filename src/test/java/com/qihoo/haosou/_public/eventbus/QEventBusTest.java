package com.qihoo.haosou._public.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.qihoo.haosou._public.c.IntHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The default bus and the named buses (a theme bus, an activity's bus) that callers post on. */
@RunWith(RobolectricTestRunner.class)
public class QEventBusTest {

    public static class Listener {
        final List<Integer> got = new ArrayList<Integer>();

        public void onEvent(IntHolder event) {
            got.add(event.value);
        }
    }

    @Test
    public void aNamedBusDeliversOnlyToItsOwnSubscribers() {
        Listener theme = new Listener();
        Listener activity = new Listener();
        Listener everyone = new Listener();
        QEventBus.getEventBus("theme_event").register(theme);
        QEventBus.getEventBus("SettingsActivity").register(activity);
        QEventBus.getEventBus().register(everyone);
        try {
            assertSame(QEventBus.getEventBus("theme_event"), QEventBus.getEventBus("theme_event"));
            QEventBus.getEventBus("theme_event").post(new IntHolder(1));
            QEventBus.getEventBus().post(new IntHolder(2));

            assertEquals(List.of(1), theme.got);
            assertEquals(List.of(), activity.got);
            assertEquals(List.of(2), everyone.got);
        } finally {
            QEventBus.getEventBus("theme_event").unregister(theme);
            QEventBus.getEventBus("SettingsActivity").unregister(activity);
            QEventBus.getEventBus().unregister(everyone);
        }
    }

    @Test
    public void aStickyEventReachesALaterSubscriberOfThatBusUntilRemoved() {
        EventBus bus = QEventBus.getEventBus("BrowserActivity");
        bus.postSticky(new IntHolder(1));
        bus.postSticky(new IntHolder(7));

        Listener late = new Listener();
        bus.registerSticky(late);
        Listener otherBus = new Listener();
        QEventBus.getEventBus("WebViewActivity").registerSticky(otherBus);
        bus.unregister(late);
        QEventBus.getEventBus("WebViewActivity").unregister(otherBus);

        assertEquals(List.of(7), late.got);
        assertEquals(List.of(), otherBus.got);
        bus.removeStickyEvent(IntHolder.class);
        assertNull(bus.getStickyEvent(IntHolder.class));
    }
}
