package com.alsavo.ui.filter.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsavo.commons.bean.DDConditionBean;
import com.alsavo.commons.bean.DDFilterBean;
import com.alsavo.commons.bean.DDOptionsBean;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.ui.R;
import com.alsavo.ui.filter.DDFilterHelper;
import com.alsavo.utils.DDJsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * An example screen with a floating filter bar, run under Robolectric: a list filter and a price
 * filter, and a helper whose listener prints the conditions it reloads with.
 * mvn -q test -Dtest=FilterExample
 */
@RunWith(RobolectricTestRunner.class)
public class FilterExample {

    @Test
    public void example() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DDFilterHelper helper = new DDFilterHelper();
        helper.setOnFilterChangeListener(new DDFilterHelper.OnFilterChangeListener() {
            @Override
            public void onFilterChanged(ArrayList<DDConditionBean> conditions) {
                System.out.println("reload with: " + DDJsonUtils.toJson(conditions));
            }
        });
        DDFilterMenuView bar = showBar(activity, helper, DDFilterMenuView.TAG_FLOAT_CONTAIN);
        print("shown", helper, bar);

        DDFilterMenuView panel = tapTitle(bar, 0);
        print("tapped 区域", helper, bar);
        pick(panel, "西城");
        print("picked 西城", helper, bar);

        panel = tapTitle(bar, 1);
        enterPrice(panel, "500", "100");
        print("entered 500 to 100", helper, bar);
    }

    private static void print(String step, DDFilterHelper helper, DDFilterMenuView bar) {
        System.out.println(step + ": conditions " + DDJsonUtils.toJson(helper.getCurrentConditions())
                + ", titles " + titles(bar));
    }

    /** An area filter (全部, 东城, 西城) and a price filter. */
    public static ArrayList<DDFilterBean> filters() {
        DDFilterBean area = new DDFilterBean();
        area.title = "区域";
        area.type = "list";
        area.options = new ArrayList<DDOptionsBean>();
        area.options.add(option("全部", null, null, null));
        area.options.add(option("东城", "area", "eq", "dongcheng"));
        area.options.add(option("西城", "area", "eq", "xicheng"));
        DDFilterBean price = new DDFilterBean();
        price.title = "价格";
        price.type = "price";
        price.options = new ArrayList<DDOptionsBean>();
        price.options.add(option("价格", "price", "between", null));
        ArrayList<DDFilterBean> filters = new ArrayList<DDFilterBean>();
        filters.add(area);
        filters.add(price);
        return filters;
    }

    private static DDOptionsBean option(String name, String key, String operator, String value) {
        DDOptionsBean option = new DDOptionsBean();
        option.name = name;
        if (key != null) {
            option.condition = new DDConditionBean();
            option.condition.key = key;
            option.condition.operator = operator;
            option.condition.value = value;
        }
        return option;
    }

    /** A bar over filters(), joined to helper and shown as the activity's content. */
    public static DDFilterMenuView showBar(Activity activity, DDFilterHelper helper, int tag) {
        DDFilterMenuView bar = new DDFilterMenuView(activity);
        bar.initFilterMenuView(config(), filters(), tag);
        bar.setFilterHelper(helper);
        helper.addFilterMenuView(bar);
        activity.setContentView(bar);
        idle();
        return bar;
    }

    /** The bar's look: 40 high, orange for the chosen title, on white. */
    public static DDComponentCfg config() {
        DDComponentCfg cfg = new DDComponentCfg();
        cfg.height = 40;
        cfg.itemHeight = 35;
        cfg.marginLeft = 10;
        cfg.marginTop = 5;
        cfg.textNorColor = new DDComponentCfg.ColorCfg("#333333");
        cfg.textCurColor = new DDComponentCfg.ColorCfg("#FF6600");
        cfg.bg = new DDComponentCfg.ColorCfg("#FFFFFF");
        return cfg;
    }

    /** Taps the bar's title at index; the bar of the popup that it opened, or null. */
    public static DDFilterMenuView tapTitle(DDFilterMenuView bar, int index) {
        bar.v_title.getChildAt(index * 2).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? (DDFilterMenuView) popup.getContentView() : null;
    }

    /** Taps the option named name in the open panel. */
    public static void pick(DDFilterMenuView panel, String name) {
        ArrayList<View> found = new ArrayList<View>();
        panel.v_content.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        idle();
    }

    /** Fills in the open price panel and presses its OK button. */
    public static void enterPrice(DDFilterMenuView panel, String min, String max) {
        ((EditText) panel.findViewById(R.id.et_min_prices)).setText(min);
        ((EditText) panel.findViewById(R.id.et_max_prices)).setText(max);
        panel.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    public static List<String> titles(DDFilterMenuView bar) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < bar.v_title.getChildCount(); i += 2) {
            TextView title = bar.v_title.getChildAt(i).findViewById(R.id.tv_title);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    /** Runs what the bar posted, its panel's 5 ms delay and the layout included. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
