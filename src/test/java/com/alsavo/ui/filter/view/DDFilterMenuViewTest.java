/*
 * Checks DDFilterMenuView through FilterExample's helpers: picks in a floating bar, title taps in
 * an inline bar, the price editor, closing a panel, and a bar that takes its helper's beans. Each
 * test gets a new activity and helper whose change listener records each condition list it
 * receives, so a test can count reloads and read their conditions.
 */
package com.alsavo.ui.filter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.alsavo.commons.bean.DDConditionBean;
import com.alsavo.commons.bean.DDFilterBean;
import com.alsavo.ui.filter.DDFilterHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DDFilterMenuViewTest {

    private Activity activity;
    private DDFilterHelper helper;
    /**
     * One entry per onFilterChanged call; staying empty means no reload happened.
     */
    private final List<ArrayList<DDConditionBean>> reloads = new ArrayList<ArrayList<DDConditionBean>>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new DDFilterHelper();
        helper.setOnFilterChangeListener(new DDFilterHelper.OnFilterChangeListener() {
            @Override
            public void onFilterChanged(ArrayList<DDConditionBean> conditions) {
                reloads.add(conditions);
            }
        });
    }

    @Test
    public void pickInFloatingBarReloadsAndRetitles() {
        DDFilterMenuView bar = FilterExample.showBar(activity, helper, DDFilterMenuView.TAG_FLOAT_CONTAIN);
        DDFilterMenuView panel = FilterExample.tapTitle(bar, 0);
        // While the panel's popup is open, the floating bar's own row is INVISIBLE.
        assertEquals(View.INVISIBLE, bar.viewRoot.getVisibility());
        FilterExample.pick(panel, "东城");

        // Picking 东城 reloads once with one condition, "dongcheng", renames the first title and
        // shows the bar row again.
        assertEquals(1, reloads.size());
        assertEquals(1, reloads.get(0).size());
        assertEquals("dongcheng", reloads.get(0).get(0).value);
        assertEquals("东城", FilterExample.titles(bar).get(0));
        assertEquals(View.VISIBLE, bar.viewRoot.getVisibility());
    }

    @Test
    public void inlineTapGoesToClickListener() {
        final List<Object> clicked = new ArrayList<Object>();
        helper.setOnCmpFilterClickListener(new DDFilterHelper.OnCmpFilterClickListener() {
            @Override
            public void onCmpFilterClicked(View parent, DDFilterBean filterBean) {
                clicked.add(parent);
                clicked.add(filterBean);
            }
        });
        DDFilterMenuView bar = FilterExample.showBar(activity, helper, DDFilterMenuView.TAG_IN_CONTAIN);

        // An inline bar opens no popup for a tap; the click listener gets the bar's parent and the
        // very bean object the helper holds at index 1.
        assertNull(FilterExample.tapTitle(bar, 1));
        assertSame(bar.getParent(), clicked.get(0));
        assertSame(helper.getCurrFilterBeen().get(1), clicked.get(1));
    }

    @Test
    public void priceEditorSwapsReversedBoundsAndIgnoresOneField() {
        DDFilterMenuView bar = FilterExample.showBar(activity, helper, DDFilterMenuView.TAG_FLOAT_CONTAIN);
        DDFilterMenuView panel = FilterExample.tapTitle(bar, 1);
        // With only the max field filled in, OK neither reloads nor closes the panel.
        FilterExample.enterPrice(panel, "", "300");
        assertTrue(reloads.isEmpty());
        assertEquals(View.VISIBLE, panel.v_expand_layout.getVisibility());

        FilterExample.enterPrice(panel, "500", "100");
        assertEquals(1, reloads.size());
        DDConditionBean price = reloads.get(0).get(0);
        assertEquals("price", price.key);
        assertEquals("between", price.operator);
        // Min "500" and max "100" are swapped, so the value lists the lower bound first:
        // "100,500".
        assertEquals("100,500", price.value);
    }

    @Test
    public void maskOrBackKeyClosesPanelWithoutReload() {
        DDFilterMenuView bar = FilterExample.showBar(activity, helper, DDFilterMenuView.TAG_FLOAT_CONTAIN);
        DDFilterMenuView panel = FilterExample.tapTitle(bar, 0);
        // Tapping the mask closes the panel without a reload and shows the bar row again.
        panel.v_mask.performClick();

        assertTrue(reloads.isEmpty());
        assertEquals(View.INVISIBLE, panel.v_expand_layout.getVisibility());
        assertEquals(View.VISIBLE, bar.viewRoot.getVisibility());

        panel = FilterExample.tapTitle(bar, 0);
        View popupRoot = panel.getRootView();
        // Back is sent as a down and then an up event, to the popup's root view.
        popupRoot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popupRoot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertFalse(panel.isShown());
        assertTrue(reloads.isEmpty());
        assertEquals(View.VISIBLE, bar.viewRoot.getVisibility());
    }

    @Test
    public void barWithoutBeansTakesHelpersBeans() {
        DDFilterMenuView bar = FilterExample.showBar(activity, helper, DDFilterMenuView.TAG_FLOAT_CONTAIN);
        DDFilterMenuView second = new DDFilterMenuView(activity);
        // Built with null beans, this bar shows the helper's beans once setFilterHelper runs, so
        // its titles match the first bar's.
        second.initFilterMenuView(FilterExample.config(), null, DDFilterMenuView.TAG_IN_CONTAIN);
        second.setFilterHelper(helper);

        assertEquals(FilterExample.titles(bar), FilterExample.titles(second));
    }
}
