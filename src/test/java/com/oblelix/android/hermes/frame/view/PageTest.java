/*
 * Tests the Rx page base classes for activities, fragments and dialog fragments. Page,
 * PageFragment and PageDialog record their hook calls and bus events in the static CALLS list,
 * which setUp empties. This lets each test compare the order in which the base classes called
 * them. Covered are creation order and state restore, orientation by screen size, subscriptions
 * bound to the lifecycle, EventBus delivery while started, fragment arguments and lookup, dialog
 * window settings, the navigator, and loader ids.
 */
package com.oblelix.android.hermes.frame.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.hermes.frame.base.PageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class PageTest {

    /**
     * What the pages did, in order; static, so restoring a page's fields leaves it alone.
     */
    static final List<String> CALLS = new ArrayList<String>();

    public static class Page extends AbsRxHermesActivity {
        /**
         * Never set by Page itself: the base class fills it from the intent extra or saved state
         * under the same name, as the first test shows.
         */
        String name;

        @Override
        protected void beforeCreate(Bundle savedInstanceState) {
            super.beforeCreate(savedInstanceState);
            CALLS.add("beforeCreate");
        }

        @Override
        protected void onBaseCreate(Bundle savedInstanceState) {
            CALLS.add("onBaseCreate");
        }

        @Override
        protected void afterCreate(Bundle savedInstanceState) {
            CALLS.add("afterCreate " + name);
        }

        /**
         * Marked so that the page's bus registration routes posted Strings here.
         */
        @EventBus.Receive
        public void onEvent(String event) {
            CALLS.add("activity " + event);
        }
    }

    public static class FixedPage extends Page {
        @Override
        protected boolean isFixedOrientation() {
            return true;
        }
    }

    public static class PageFragment extends AbsRxHermesFragment {
        /**
         * Filled by the base class from the "label" argument, as Page.name is filled from extras.
         */
        String label;
        Subscription mCreateBound;
        Subscription mViewBound;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Bound in onCreate, so it lasts until the fragment itself is destroyed, not merely
            // its view.
            mCreateBound = bindLifecycle(Observable.never()).subscribe();
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            CALLS.add("createView " + label);
            return new TextView(inflater.getContext());
        }

        @Override
        protected void afterCreate(Bundle savedInstanceState) {
            CALLS.add("afterCreate " + label);
            // Bound once the view exists, so it ends with the view when the fragment is detached.
            mViewBound = bindLifecycle(Observable.never()).subscribe();
        }

        @EventBus.Receive
        public void onEvent(String event) {
            CALLS.add("fragment " + event);
        }
    }

    public static class PageDialog extends AbsRxHermesDialogFragment {
        Subscription mCreateBound;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Ends when the dialog fragment is destroyed on dismiss.
            mCreateBound = bindLifecycle(Observable.never()).subscribe();
        }

        @Override
        protected int getAnimStyle() {
            // The test checks that this id reaches the dialog window's windowAnimations.
            return android.R.style.Animation_Toast;
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new TextView(inflater.getContext());
        }

        @Override
        protected void afterCreate(Bundle savedInstanceState) {
        }
    }

    /**
     * Navigation target; Robolectric only records the start intent and never runs it.
     */
    public static class Target extends Activity {
    }

    @Before
    public void setUp() {
        // CALLS is static, so it must be emptied before every test.
        CALLS.clear();
    }

    private static PageFragment addFragment(Page page) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putString("label", "x");
        fragment.setArguments(args);
        // Adding into android.R.id.content puts the fragment in the page's content view; the tag
        // is for the findFragmentByTag check.
        page.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "tag").commit();
        // Runs the commit now, so the fragment's hooks have run when the helper returns.
        page.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    @Test
    public void activityCreatesInOrderWithExtrasThenSavedState() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Page.class)
                .putExtra("name", "extra");
        // setup() runs create, start and resume; the hooks appear in this order, with name taken
        // from the "name" extra.
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class, intent).setup();
        assertEquals(Arrays.asList("beforeCreate", "onBaseCreate", "afterCreate extra"), CALLS);

        // recreate still carries the same intent, so seeing saved afterwards proves that saved
        // state wins over the extra.
        controller.get().name = "saved";
        controller.recreate();
        assertEquals("afterCreate saved", CALLS.get(CALLS.size() - 1));

        // Finishing the recreated instance shows that it also registered with PageManager.
        PageManager.INSTANCE.destroy();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void fixedOrientationFollowsTheScreenSize() {
        // A page that doesn't ask for a fixed orientation leaves it unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                Robolectric.buildActivity(Page.class).create().get().getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                Robolectric.buildActivity(FixedPage.class).create().get().getRequestedOrientation());
        // Adds the large screen-size qualifier for the rest of this test; Robolectric resets
        // qualifiers between tests.
        RuntimeEnvironment.setQualifiers("+large");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                Robolectric.buildActivity(FixedPage.class).create().get().getRequestedOrientation());
    }

    @Test
    public void bindLifecycleEndsAtTheMatchingEvent() {
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).create();
        // Bound right after create, so it should last until destroy.
        Subscription afterCreate =
                controller.get().bindLifecycle(PublishSubject.create()).subscribe();
        controller.start().resume();
        // Bound after resume, so it should end at pause.
        Subscription afterResume =
                controller.get().bindLifecycle(PublishSubject.create()).subscribe();
        PageFragment fragment = addFragment(controller.get());
        assertFalse(fragment.mViewBound.isUnsubscribed());
        // Detaching destroys the fragment's view but not the fragment, so only the view-bound
        // subscription ends.
        controller.get().getSupportFragmentManager().beginTransaction().detach(fragment).commit();
        controller.get().getSupportFragmentManager().executePendingTransactions();
        assertTrue(fragment.mViewBound.isUnsubscribed());
        assertFalse(fragment.mCreateBound.isUnsubscribed());
        // Removing destroys the fragment, which ends the subscription bound in onCreate.
        controller.get().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        controller.get().getSupportFragmentManager().executePendingTransactions();
        assertTrue(fragment.mCreateBound.isUnsubscribed());

        // Each subscription ends at the event that mirrors the one it was bound after: resume
        // pairs with pause, create with destroy.
        controller.pause();
        assertTrue(afterResume.isUnsubscribed());
        assertFalse(afterCreate.isUnsubscribed());
        controller.stop().destroy();
        assertTrue(afterCreate.isUnsubscribed());
    }

    @Test
    public void pagesReceiveBusEventsBetweenStartAndStop() {
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        // Attached while the page is started, so both the page and the fragment are registered
        // with the bus.
        addFragment(controller.get());
        // Drops the creation hooks so that only bus deliveries are compared.
        CALLS.clear();

        EventBus.post("one");
        controller.pause().stop();
        // Posted after stop, so nobody receives it; the expected list also shows the page receives
        // an event before its fragment.
        EventBus.post("two");
        assertEquals(Arrays.asList("activity one", "fragment one"), CALLS);
    }

    @Test
    public void fragmentGetsArgumentsViewAndHostNavigator() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        CALLS.clear();
        // By the time addFragment returns, createView and afterCreate have both run with the label
        // argument.
        PageFragment fragment = addFragment(page);

        assertEquals(Arrays.asList("createView x", "afterCreate x"), CALLS);
        // Matching root views shows the fragment's view sits in the page's window.
        assertSame(page.getWindow().getDecorView(), fragment.mRootView.getRootView());
        // The page's own find helpers locate the fragment both by container id and by tag.
        assertSame(fragment, page.findFragmentById(android.R.id.content));
        assertSame(fragment, page.findFragmentByTag("tag"));

        // A fragment's navigator starts activities through its host page.
        fragment.nav().to(Target.class).go();
        assertEquals(Target.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dialogFragmentCancelsOutsideWithItsAnimationAndView() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        PageDialog fragment = new PageDialog();
        // show only schedules a transaction; executing it now makes the dialog exist before the
        // checks.
        fragment.show(page.getSupportFragmentManager(), "dialog");
        page.getSupportFragmentManager().executePendingTransactions();

        Dialog dialog = fragment.getDialog();
        // The base class makes a touch outside the dialog cancel it.
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
        assertEquals(android.R.style.Animation_Toast,
                dialog.getWindow().getAttributes().windowAnimations);
        // The view from createView lives in the dialog's window, not the page's.
        assertSame(dialog.getWindow().getDecorView(), fragment.mRootView.getRootView());

        // Dismissing and running the transaction destroys the fragment, which ends its
        // onCreate-bound subscription.
        fragment.dismiss();
        page.getSupportFragmentManager().executePendingTransactions();
        assertTrue(fragment.mCreateBound.isUnsubscribed());
    }

    @Test
    public void navigatorStartsTheTargetAsAsked() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("k", "v");

        // With no target, go starts nothing and logs one line under the Navigator Fail tag.
        page.nav().go();
        // getNextStartedActivity also removes the intent it returns, so each later check sees only
        // the newest start.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(1, ShadowLog.getLogsForTag("Navigator Fail").size());

        page.nav().to(Target.class).with(extras).go();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Target.class.getName(), started.getComponent().getClassName());
        assertEquals("v", started.getStringExtra("k"));

        // goForResult passes 7 as the request code and, without thenFinish, leaves the page
        // running.
        page.nav().to(Target.class).goForResult(7);
        assertEquals(7, shadowOf(page).getNextStartedActivityForResult().requestCode);
        assertFalse(page.isFinishing());

        // thenFinish makes go finish the page after starting the target.
        page.nav().to(Target.class).thenFinish().go();
        assertEquals(Target.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void loaderIdsRiseByOneEachCall() {
        // All three classes draw on one counter, whose value depends on earlier calls in the run,
        // so only the steps of one are asserted.
        int first = AbsRxHermesActivity.genLoaderId();
        assertEquals(first + 1, AbsRxHermesFragment.genLoaderId());
        assertEquals(first + 2, AbsRxHermesDialogFragment.genLoaderId());
    }
}
