package com.qihoo.haosou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qihoo.haosou._public.eventbus.QEventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A fragment's callbacks reach the bus named after its class; one with child fragments comes and goes again. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    private static final int CHILD_CONTAINER = 0x1234;

    /** Holds a child fragment, as MainFragment and PluginFragment do. */
    public static class WithChild extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);
            FrameLayout view = new FrameLayout(inflater.getContext());
            view.setId(CHILD_CONTAINER);
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            getChildFragmentManager().beginTransaction().add(CHILD_CONTAINER, new Fragment(), "child").commitNow();
        }
    }

    /** Writes down the callbacks as the bus hands them on. */
    public static class Callbacks {
        final List<String> seen = new ArrayList<String>();

        public void onEvent(FragmentHolder holder) {
            seen.add(holder.getClass().getSimpleName());
        }
    }

    @Test
    public void callbacksReachTheClassBusAndAFragmentWithChildrenDetachesAndComesBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(0x4321);
        activity.setContentView(root);
        Callbacks callbacks = new Callbacks();
        QEventBus.getEventBus(WithChild.class.getName()).register(callbacks);
        try {
            WithChild first = new WithChild();
            activity.getSupportFragmentManager().beginTransaction().add(0x4321, first).commitNow();
            assertNotNull(first.getChildFragmentManager().findFragmentByTag("child"));
            // onAttach, onCreate, onCreateView, onViewCreated ... as the base class names them.
            assertEquals("[ActivityEvent, SaveStateEvent, FragmentLayoutHolder, ViewFragmentHolder]",
                    callbacks.seen.subList(0, 4).toString());

            activity.getSupportFragmentManager().beginTransaction().remove(first).commitNow();
            // onDetach comes last.
            assertEquals("FragmentStartHolder", callbacks.seen.get(callbacks.seen.size() - 1));

            WithChild second = new WithChild();
            activity.getSupportFragmentManager().beginTransaction().add(0x4321, second).commitNow();
            assertTrue(second.getChildFragmentManager().findFragmentByTag("child").isAdded());
        } finally {
            QEventBus.getEventBus(WithChild.class.getName()).unregister(callbacks);
        }
    }
}
