/*
 * A horizontal filter bar that builds one title cell per DDFilterBean and, on a title tap, expands
 * a panel under it showing either a single-choice option list or a min/max price editor for that
 * filter. The tag picks one of three behaviours: the inline bar forwards taps to the helper's
 * click listener, the floating bar hides itself and opens a PopupWindow holding a second
 * DDFilterMenuView in pop-window mode, and the pop-window view expands its own panel. A selection
 * writes currentIndex or minPrices/maxPrices into the shared beans, then goes through
 * helper.updateFilterBeen, helper.syncTitleState and helper.changeFilter with the list built by
 * getConditionList. Callers must run initFilterMenuView before setFilterHelper, because
 * setFilterHelper builds the views that every later method needs.
 */
package com.alsavo.ui.filter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsavo.commons.bean.DDConditionBean;
import com.alsavo.commons.bean.DDFilterBean;
import com.alsavo.commons.bean.DDOptionsBean;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.ui.R;
import com.alsavo.ui.filter.DDFilterHelper;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;

import java.util.ArrayList;
import java.util.List;

public class DDFilterMenuView extends FrameLayout{
	@InjectByName
	LinearLayout v_title;
	@InjectByName
	LinearLayout v_filter_root;
	@InjectByName
	FrameLayout v_content;
	@InjectByName
	View v_mask;
	@InjectByName
	View v_expand_layout;
	@InjectByName
	View v_top_line;
	/**
	 * Inline mode: a title tap goes to the helper's OnCmpFilterClickListener with this view's
	 * parent, and no panel opens in this view.
	 */
	public static final int TAG_IN_CONTAIN = 0; 

	/**
	 * Any tag other than TAG_IN_CONTAIN and TAG_FLOAT_POP_WINDOW takes the popup branch of the
	 * title click, and only this mode also gets marginTop on the filter root.
	 */
	public static final int TAG_FLOAT_CONTAIN = 1; 

	/**
	 * Used by the view living inside PopWindowSelectPanel. It expands its own panel and reports
	 * hiding through panelHideListener.
	 */
	public static final int TAG_FLOAT_POP_WINDOW = 2; 

	/**
	 * Each divider is LINE_WIDTH wide and titleHeight minus twice LINE_PADDING tall, so a 44 px
	 * title gets a 22 px divider.
	 */
	private final int LINE_WIDTH = 1;
	private final int LINE_PADDING = 11;
	private final int MULTI_BORDER_WIDTH = DDScreenUtils.dpToPx(1f);
	private final int COLOR_BORDER_UNCLICK = Color.parseColor("#999999");

	/**
	 * The single-choice list grows with its option count but is never taller than this.
	 */
	private final int LIST_PANEL_MAX_HEIGHT =  DDScreenUtils.dpToPx(315);
	private final int LIST_ITEM_HEIGHT =  DDScreenUtils.dpToPx(35);

	/**
	 * Arrow text for tv_single: SELECTED_SINGLE marks the title whose panel is open,
	 * UNSELECT_SINGLE marks the rest.
	 */
	private final String SELECTED_SINGLE = "\u25b2";
	private final String UNSELECT_SINGLE = "\u25bc";

	/**
	 * The two lists run in parallel: index i in each belongs to filterBeen.get(i), and
	 * reSetTitleState and hidePanel index both with the same i.
	 */
	private List<TextView> titleViewList;
	private List<TextView> singleViewList;
	private Context mContext;
	private int titleHeight;
	private int textNorColor;
	private int textCurColor;
	private Drawable bgDrawable;
	private int itemHeight;
	private int marginLeft;
	private int marginRight;
	private int marginTop;

	View viewRoot;

	private DDComponentCfg cmpCfg;
	private ArrayList<DDFilterBean> filterBeen;
	private DDFilterHelper helper;

	private PopWindowSelectPanel popSelectWindow;

	/**
	 * Read by initTitle, the title click listener, handleView and hidePanel to pick the mode's
	 * behaviour.
	 */
	public int tag = TAG_IN_CONTAIN;

	private OnPanelHideListener panelHideListener;

	public DDFilterMenuView(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * Only stores the arguments and reads the config; no view exists until setFilterHelper calls
	 * init().
	 */
	public void initFilterMenuView(DDComponentCfg cmpCfg, ArrayList<DDFilterBean> filterBean, int tag){
		this.filterBeen = filterBean;
		this.cmpCfg = cmpCfg;
		this.tag = tag;
		initConfig();
	}


	/**
	 * cmpCfg must be non-null. Sizes are scaled with to320 and colours and background are resolved
	 * once, here.
	 */
	private void initConfig() {
		titleHeight = DDScreenUtils.to320(cmpCfg.height);
		itemHeight = DDScreenUtils.to320(cmpCfg.itemHeight);
		textNorColor = cmpCfg.textNorColor.getColor();
		textCurColor = cmpCfg.textCurColor.getColor();

		bgDrawable = cmpCfg.bg.getDrawable(mContext);
		marginLeft = DDScreenUtils.to320(cmpCfg.marginLeft);
		marginRight = DDScreenUtils.to320(cmpCfg.marginLeft);
		marginTop = DDScreenUtils.to320(cmpCfg.marginTop);
	}
	
	/**
	 * removeAllViews makes a repeated call replace the content rather than stack it. initTitle
	 * must come before initSelectedOpt, because reSetTitle searches titleViewList, which initTitle
	 * creates.
	 */
	private void init() {
		removeAllViews();

		viewRoot = LayoutInflater.from(mContext).inflate(R.layout.cmp_item_filter_2_1, null);
		Injection.init2(this, viewRoot);

		initTitle();
		initSelectedOpt();

		v_mask.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePanel(false);
			}
		});
		addView(viewRoot);
		setFocusable(true);
	}
	
	/**
	 * The field keeps the first helper ever set, but the rest of this method uses the helper
	 * argument.
	 */
	public void setFilterHelper(DDFilterHelper helper){

		if(this.helper == null){
			this.helper = helper;
		}
		
		// Conditions are pushed from the beans passed to initFilterMenuView before those beans may
		// be replaced below. A view given no beans pushes none.
		if(filterBeen != null){
			helper.setCurrentConditions(getConditionList());
		}
		// If the helper holds no beans yet, this view's beans seed it. Otherwise this view adopts
		// the helper's list, which is how the popup's inner view comes to share the outer bar's
		// beans.
		if(helper.getCurrFilterBeen() == null || helper.getCurrFilterBeen().size() == 0){
			helper.updateFilterBeen(filterBeen);
		}else{
			filterBeen = helper.getCurrFilterBeen();
		}
	
		if(filterBeen != null){
			init();
		}
	}

	/**
	 * One popup is created lazily and reused for every later open.
	 */
	public void openPanel(DDFilterBean filterBean){
		// The bar stays invisible until the popup is dismissed.
		viewRoot.setVisibility(View.INVISIBLE);
		if(popSelectWindow == null){
			popSelectWindow = new PopWindowSelectPanel(mContext, viewRoot);
		}
		popSelectWindow.show(viewRoot, filterBean);
	}
	
	/**
	 * Reads the beans back from the helper and shows each non-price filter's selected option name
	 * as its title. currentIndex must be inside options, or get throws.
	 */
	public void syncTitleState(){
		filterBeen = helper.getCurrFilterBeen();
		for(DDFilterBean bean:filterBeen){
			if(!(bean.type.equals("price"))){
				DDOptionsBean option = bean.options.get(bean.currentIndex);
				reSetTitle(bean, option.name);
			}
		}
	}
	
	/**
	 * Matches titles by the bean stored as their tag; a filter with no matching title changes
	 * nothing.
	 */
	public void reSetTitle(DDFilterBean filter, String title){
		for (TextView tv_title : titleViewList) {
			if(tv_title.getTag().equals(filter)){
				tv_title.setText("");
				tv_title.setText(title);
			}
		}
	}

	/**
	 * Full-screen, focusable popup whose content is a second DDFilterMenuView in pop-window mode.
	 * It shares cmpCfg, the beans and the helper with the outer bar, and registers itself as that
	 * view's hide listener so that a closing panel dismisses the popup.
	 */
	public class PopWindowSelectPanel extends PopupWindow implements OnPanelHideListener{

		DDFilterMenuView view;
		View viewRootReference ;

		public PopWindowSelectPanel(Context c,View viewRootReference ) {
			this.viewRootReference = viewRootReference;
			this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
			this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
			this.setAnimationStyle(0);
			this.setTouchable(true);
			this.setFocusable(true);
			this.setOutsideTouchable(true);

			// The inner view is built with the outer view's context, not the c argument.
			view = new DDFilterMenuView(mContext);

			view.initFilterMenuView(cmpCfg, filterBeen, TAG_FLOAT_POP_WINDOW);
			view.setFilterHelper(helper);
			view.setOnPanelHideListener(this);

			this.setContentView(view);
		}

		@Override
		public void dismiss() {
			// Every dismissal, including outside touches and the back key, shows the bar again and
			// pushes the current conditions without a refresh.
			super.dismiss();
			viewRoot.setVisibility(View.VISIBLE);
			helper.changeFilter(getConditionList(), false);
		}

		public void show(View v, DDFilterBean bean){
			// The popup drops down from the outer bar's v_top_line; handleView then opens the
			// panel for the tapped bean inside it.
			showAsDropDown(v_top_line);
			view.handleView(bean);
			// The popup view's titles are synced from the helper before the clicked filter's title
			// is set. A price filter keeps its configured title.
			view.syncTitleState();
			if(!(bean.type.equals("price"))){
				view.reSetTitle(bean, bean.options.get(bean.currentIndex).name);
			}
		}

		@Override
		public void onPanelHided() {
			// dismiss() also makes the bar visible and calls changeFilter with false, after the
			// inner view's hidePanel has already pushed its conditions.
			viewRoot.setVisibility(View.VISIBLE);
			this.dismiss();
		}
	}


	public void setOnPanelHideListener(OnPanelHideListener panelHideListener){
		this.panelHideListener = panelHideListener;
	}


	/**
	 * The filter whose panel is open or was last opened; the pop-window title click compares
	 * against it to decide whether a tap closes or switches the panel.
	 */
	private DDFilterBean currSelectTitle;

	private void initTitle() {
		// An empty bean list makes this get throw.
		currSelectTitle = filterBeen.get(0);

		int count = filterBeen.size();
		// Example: WIDTH 1080, four filters and margins of 30 each give 1080 - 3 - 60 = 1017; each
		// cell then gets 1017 / 4 = 254 px, because integer division drops the remainder.
		int width = DDScreenUtils.WIDTH - (count - 1) * LINE_WIDTH - marginLeft - marginRight;

		titleViewList = new ArrayList<TextView>();
		singleViewList  = new ArrayList<TextView>();

		// Inside a FrameLayout subclass the unqualified LayoutParams is FrameLayout.LayoutParams,
		// and every title cell gets this same instance.
		LayoutParams params = new LayoutParams(width / count, titleHeight);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LINE_WIDTH, titleHeight - LINE_PADDING * 2);
		lineParams.gravity = Gravity.CENTER_VERTICAL;

		// The pop-window view hangs below the outer bar's top line, so it hides its own.
		if(tag == TAG_FLOAT_POP_WINDOW){
			v_top_line.setVisibility(View.GONE);
		}

		if(tag != TAG_IN_CONTAIN){
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.rightMargin = marginRight;
			lp.leftMargin = marginLeft;
			// Only the floating bar gets a top margin. The pop-window view sits directly under its
			// anchor.
			if(tag != TAG_FLOAT_POP_WINDOW){
				lp.topMargin = marginTop;
			}

			v_filter_root.setLayoutParams(lp);
		}

		for (int i=0; i < count; i++) {
			// Copied into finals so the click listener captures this cell's index and bean.
			final int position = i;
			final DDFilterBean filterBean = filterBeen.get(i);
			View view = LayoutInflater.from(mContext).inflate(R.layout.cmp_item_filter_2_1_title, null);
			TextView tv_title = view.findViewById(R.id.tv_title);
			tv_title.setText(filterBean.title);
			tv_title.setTextColor(textNorColor);
			tv_title.setGravity(Gravity.CENTER);
			// reSetTitle finds this title again by this tag.
			tv_title.setTag(filterBean);
			TextView tv_single = view.findViewById(R.id.tv_single);
			tv_single.setTextColor(textNorColor);
			tv_single.setText(UNSELECT_SINGLE);
			
			v_title.addView(view, params);
			titleViewList.add(tv_title);
			singleViewList.add(tv_single);

			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(tag == TAG_IN_CONTAIN){
						if(helper.getOnCmpFilterClickListener() != null){
							helper.getOnCmpFilterClickListener().onCmpFilterClicked((View)getParent(), filterBean);
						}
					}else if(tag == TAG_FLOAT_POP_WINDOW ){
						// A second tap on the title whose panel is open closes it without
						// refreshing. A tap on any other title switches the panel to that filter.
						if(v_expand_layout.getVisibility() == View.VISIBLE && currSelectTitle.equals(filterBean)){
							hidePanel(false);
						}else{
							v_expand_layout.setVisibility(View.VISIBLE);
							v_mask.setVisibility(View.VISIBLE);
							reSetTitleState(position);
							handleView(filterBean);
							currSelectTitle = filterBean;
						}
					}else{
						viewRoot.setVisibility(View.INVISIBLE);
						if(popSelectWindow == null){
							popSelectWindow = new PopWindowSelectPanel(mContext, viewRoot);
						}

						popSelectWindow.show(v, filterBean);
					}
				}
			});
			// There are count - 1 dividers, one between each pair of cells, which matches the
			// (count - 1) * LINE_WIDTH subtracted from width.
			if (i != count - 1) {
				View viewLine = new View(mContext);
				viewLine.setBackgroundColor(COLOR_BORDER_UNCLICK);
				v_title.addView(viewLine, lineParams);
			}
		}

		v_title.setBackgroundDrawable(bgDrawable);
	}

	/**
	 * Does the same job as syncTitleState, but on this view's own beans, without asking the
	 * helper.
	 */
	private void initSelectedOpt() {
		for (DDFilterBean bean:filterBeen) {
			if(!(bean.type.equals("price"))){
				DDOptionsBean option = bean.options.get(bean.currentIndex);
				reSetTitle(bean, option.name);
			}
		}
	}
	
	/**
	 * Highlights only the title at position. indexOf returning -1 highlights none and resets all.
	 */
	private void reSetTitleState(int position){
		if(titleViewList.size()!=0){
			for (int i = 0; i < titleViewList.size(); i++) {
				TextView tv = titleViewList.get(i);
				TextView tv_single = singleViewList.get(i);
				if(i==position){
					tv.setTextColor(textCurColor);
					tv_single.setText(SELECTED_SINGLE);
					tv_single.setTextColor(textCurColor);
				}else{
					tv.setTextColor(textNorColor);
					tv_single.setText(UNSELECT_SINGLE);
					tv_single.setTextColor(textNorColor);
				}
			}
		}
	}

	interface OnItemSelectListener {
		public void onItemSelect(DDOptionsBean option);
	}

	interface OnPanelHideListener{
		public void onPanelHided();
	}

	/**
	 * Hands the mutated beans to the helper and lets it resync titles, then closes the panel with
	 * a refresh.
	 */
	private void itemSelect(){
		helper.updateFilterBeen(filterBeen);
		helper.syncTitleState();
		hidePanel(true);
	}
	
	/**
	 * Collapses the panel, pushes the current conditions with isRefresh, and resets every title
	 * and arrow to normal. In pop-window mode the listener then dismisses the popup.
	 */
	private void hidePanel(boolean isRefresh) {
		v_mask.setVisibility(View.INVISIBLE);
		v_expand_layout.setVisibility(View.INVISIBLE);
		helper.changeFilter(getConditionList(), isRefresh);

		if(titleViewList.size()!=0){
			for (int i = 0; i < titleViewList.size(); i++) {
				TextView tv = titleViewList.get(i);
				TextView tv_single = singleViewList.get(i);
				tv.setTextColor(textNorColor);
				tv_single.setText(UNSELECT_SINGLE);
				tv_single.setTextColor(textNorColor);
			}
		}
		if(tag == TAG_FLOAT_POP_WINDOW && panelHideListener != null){
			panelHideListener.onPanelHided();
		}
	}
	
	/** SINGLE SELECT LAYOUT **/
	class ListAdapter extends BaseAdapter {
		/**
		 * Each getView reads options and filter.currentIndex again, so after currentIndex changes,
		 * notifyDataSetInvalidated redraws the check mark on the new row.
		 */
		private List<DDOptionsBean> options;
		private DDFilterBean filter;

		public ListAdapter(DDFilterBean filter) {
			options = filter.options;
			this.filter = filter;
		}

		@Override
		public int getCount() {
			return options.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not an option.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			final DDOptionsBean option = options.get(position);
			// New rows are inflated and given LIST_ITEM_HEIGHT; recycled rows reuse their holder.
			// The click listener is replaced on every bind, so it always captures the row's
			// current position.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.cmp_item_filter_2_1_listitem, null);
				TextView tv_item = convertView.findViewById(R.id.tv_item);
				View v_root = convertView.findViewById(R.id.v_root);
				TextView tv_choose = convertView.findViewById(R.id.tv_choose);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LIST_ITEM_HEIGHT);
				viewHolder = new ViewHolder();
				viewHolder.tv_item = tv_item;
				viewHolder.v_root = v_root;
				viewHolder.tv_choose = tv_choose;
				convertView.setLayoutParams(params);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			int selectedPos = filter.currentIndex;
			TextView textView = viewHolder.tv_item;
			TextView tvChoose = viewHolder.tv_choose;

			if (position == selectedPos) {
				tvChoose.setVisibility(View.VISIBLE);
				textView.setTextColor(textCurColor);
				tvChoose.setTextColor(textCurColor);
			} else {
				textView.setTextColor(textNorColor);
				tvChoose.setVisibility(View.INVISIBLE);
			}
			textView.setText(option.name);
			View v = viewHolder.v_root;
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the option already chosen closes the panel without a refresh. Any
					// other option stores its index and goes through itemSelect.
					if(position == filter.currentIndex){
						hidePanel(false);
					}else{
						filter.currentIndex = position;
						notifyDataSetInvalidated();
						itemSelect();
					}
				}
			});

			return convertView;
		}

		class ViewHolder {
			public TextView tv_item;
			public View v_root;
			public TextView tv_choose;
		}
	}


	/** MULTI SELECT LAYOUT **/
	private void setMultiSelectLayout(DDFilterBean filterBean) {

		int count = filterBean.options.size();
		int columnsNum = 4;
		int itemHeight = DDScreenUtils.dpToPx(25);
		int itemWidth = DDScreenUtils.dpToPx(100);
		int horizontalSpacing = DDScreenUtils.dpToPx(10);
		int verticalSpacing = DDScreenUtils.dpToPx(15);
		int leftMargin = DDScreenUtils.dpToPx(15);
		int rightMargin = DDScreenUtils.dpToPx(15);
		int topMargin = DDScreenUtils.dpToPx(20);

		int rows = 0;
		if (count % columnsNum == 0) {
			rows = (count / columnsNum);
		} else {
			rows = (count / columnsNum + 1);
		}
		int editPanelHeight = rows * itemHeight + topMargin + (rows - 1) * verticalSpacing;

		v_content.removeAllViews();

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, editPanelHeight);
		params.leftMargin = leftMargin;
		params.rightMargin = rightMargin ;
		params.topMargin = topMargin;

		GridView gridView = new GridView(mContext);
		gridView.setNumColumns(columnsNum);
		gridView.setHorizontalSpacing(horizontalSpacing);
		gridView.setVerticalSpacing(verticalSpacing);
		gridView.setAdapter(new MultiAdapter(filterBean));
		v_content.addView(gridView, params);

		v_content.setBackgroundDrawable(bgDrawable);
	}

	class MultiAdapter extends BaseAdapter {
		List<DDOptionsBean> options;
		DDFilterBean filter;

		public MultiAdapter(DDFilterBean filter) {
			this.filter = filter;
			options = filter.options;
		}

		@Override
		public int getCount() {
			return options.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			MyHolder viewHolder = null;
			DDOptionsBean option = options.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.cmp_item_filter_2_1_multiitem, null);
				TextView tv_item = convertView.findViewById(R.id.tv_items);
				viewHolder = new MyHolder();
				viewHolder.tv_item = tv_item;
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (MyHolder) convertView.getTag();
			}

			TextView tv_item = viewHolder.tv_item;
			int index = filter.currentIndex;
			GradientDrawable drawable = (GradientDrawable) tv_item.getBackground();

			if (position == index) {
				drawable.setStroke(MULTI_BORDER_WIDTH, textCurColor);
				tv_item.setTextColor(textCurColor);
			} else {
				drawable.setStroke(MULTI_BORDER_WIDTH, COLOR_BORDER_UNCLICK);
				tv_item.setTextColor(textNorColor);
			}

			tv_item.setText(option.name);
			tv_item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(position == filter.currentIndex){
						hidePanel(false);
					}else{
						filter.currentIndex = position;
						notifyDataSetInvalidated();
						itemSelect();
					}
				}
			});
			return convertView;
		}

		class MyHolder {
			public TextView tv_item;
		}
	}


	/** EDIT PRICE LAYOUT **/
	private void setEditPriceLayout(DDFilterBean filterBean) {
		// The price panel has a fixed 65 dp height, whatever the screen.
		int editPanelHeight = DDScreenUtils.dpToPx(65);

		v_content.removeAllViews();

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, editPanelHeight);
		View view = LayoutInflater.from(mContext).inflate(R.layout.cmp_item_filter_2_1_editlayout, null);
		Button btn_OK = view.findViewById(R.id.btn_ok);
		final EditText et_min_prices = view.findViewById(R.id.et_min_prices);
		final EditText et_max_prices = view.findViewById(R.id.et_max_prices);

		GradientDrawable gradientDrawable = (GradientDrawable) btn_OK.getBackground();
		gradientDrawable.setColor(textCurColor);

		view.setTag(filterBean);
		v_content.addView(view, params);
		v_content.setBackgroundDrawable(bgDrawable);

		// 0/0 means no price range, and both fields stay empty. Any other pair, e.g. min 100 and
		// max 0, fills both fields.
		if(filterBean.minPrices != 0 || filterBean.maxPrices != 0){
			et_min_prices.setText("" + filterBean.minPrices);
			et_max_prices.setText("" + filterBean.maxPrices);
		}
		btn_OK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String minPrices = et_min_prices.getText().toString().trim();
				String maxPrices = et_max_prices.getText().toString().trim();

				// Both fields filled: the values are parsed, and Integer.parseInt throws for text
				// that isn't a whole number in int range. An unchanged pair closes without a
				// refresh. Otherwise the pair is stored in order, so 500 and 100 become min 100,
				// max 500.
				if(!TextUtils.isEmpty(minPrices) && !TextUtils.isEmpty(maxPrices)){
					int min = Integer.parseInt(minPrices);
					int max = Integer.parseInt(maxPrices);
					
					if( min == filterBean.minPrices && max == filterBean.maxPrices){
						hidePanel(false);
					}else{
						if(min > max){
							filterBean.minPrices = max;
							filterBean.maxPrices = min;
						}else{
							filterBean.minPrices = min;
							filterBean.maxPrices = max;
						}
						itemSelect();
					}
				}else{
					// Both empty clears the range to 0/0, which getConditionList leaves out. With
					// only one field filled, nothing happens and the panel stays open.
					if(TextUtils.isEmpty(minPrices) && TextUtils.isEmpty(maxPrices)){
						int min = 0;
						int max = 0;
						
						if( min == filterBean.minPrices && max == filterBean.maxPrices){
							hidePanel(false);
						}else{
							filterBean.minPrices = min;
							filterBean.maxPrices = max;
							itemSelect();
						}
					}
				}
			}
		});
		// Setting a listener makes the panel clickable, so taps on its empty area are used up here
		// instead of passing to views underneath.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	/**
	 * Marks the filter current and highlights its title. If the panel is already expanded, the
	 * content is rebuilt at once. Otherwise it is built 5 ms after the panel is made visible.
	 * Every type other than "price" gets the list layout.
	 */
	private void handleView(final DDFilterBean filterBean) {
		final String type = filterBean.type;
		currSelectTitle = filterBean;
		reSetTitleState(filterBeen.indexOf(filterBean));
		if(tag == TAG_FLOAT_POP_WINDOW){
			v_mask.setVisibility(View.VISIBLE);
		}
		v_content.removeAllViews();
		if (v_expand_layout.getVisibility() == View.VISIBLE) {
			if (type.equals("price")) {
				setEditPriceLayout(filterBean);
			} else {
				setListLayout(filterBean);
			}
		} else {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					if (type.equals("price")) {
						setEditPriceLayout(filterBean);
					} else {
						setListLayout(filterBean);
					}
				}
			}, 5);
		}
		v_expand_layout.setVisibility(View.VISIBLE);
	}

	/** LIST LAYOUT **/
	private void setListLayout(DDFilterBean filterBean) {
		// Example: 6 options, itemHeight 100 px and a 3 px divider give 6*100 + 6*3 = 618, then
		// the height is capped at LIST_PANEL_MAX_HEIGHT. Null options leave the height at 0.
		int ITEM_DIVIDER_HEIGHT = DDScreenUtils.dpToPx(1);
		int height = 0;
		v_content.removeAllViews();
		if(filterBean.options!=null){
			height = filterBean.options.size()*itemHeight+filterBean.options.size()*ITEM_DIVIDER_HEIGHT;
		}

		height = ((height < LIST_PANEL_MAX_HEIGHT) ? height : LIST_PANEL_MAX_HEIGHT);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		ListView listView = new ListView(mContext);
		listView.setAdapter(new ListAdapter(filterBean));
		listView.setDividerHeight(ITEM_DIVIDER_HEIGHT);
		v_content.addView(listView, params);
		v_content.setBackgroundDrawable(bgDrawable);
	}

	/**
	 * A price filter adds one condition: key and operator come from its first option, and the
	 * value is "min,max", e.g. "100,500". It is left out when both are 0. Other filters add their
	 * selected option's condition and skip null ones. An out-of-range currentIndex is first reset
	 * to 0 on the bean itself.
	 */
	private ArrayList<DDConditionBean> getConditionList(){
		ArrayList<DDConditionBean> conditionSelect = new ArrayList<DDConditionBean>();
		for(DDFilterBean bean:filterBeen) {
			if (bean.type.equals("price")) {
				DDConditionBean conditionBean = new DDConditionBean();
				if(bean.minPrices == 0 && bean.maxPrices == 0){

				}else{
					conditionBean.key = bean.options.get(0).condition.key;
					conditionBean.operator = bean.options.get(0).condition.operator;
					conditionBean.value = bean.minPrices + "," + bean.maxPrices;
					conditionSelect.add(conditionBean);
				}
			} else {
				if (bean.currentIndex >= bean.options.size()) {
					bean.currentIndex = 0;
				}
				DDConditionBean condition = bean.options.get(bean.currentIndex).condition;
				if (condition != null) {
					conditionSelect.add(condition);
				}
			}
		}
		return conditionSelect;
	}
}
