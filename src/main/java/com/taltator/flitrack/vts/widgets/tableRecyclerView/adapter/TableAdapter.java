/*
 * Drives a spreadsheet-like table inside a FixTableLayout made of a body RecyclerView of cell
 * rows, a frozen left RecyclerView with one row title per row, a title row above, an optional
 * footer row below, and top-left and bottom-left corner cells. The constructor looks up these
 * views, ties their horizontal scrolling together, builds the fixed title and footer cells, and
 * installs this adapter on the body and an inner HeaderAdapter on the left column. Both adapters
 * count rows from items, so every body row has a frozen title beside it. Subclasses supply row
 * keys, cell texts, row titles and binding hooks. Title clicks toggle a per-column sort state and
 * report to a CellListener, and sortBy then sorts or reverses both the shown rows and
 * originalItems, which keeps the full row set.
 */
package com.taltator.flitrack.vts.widgets.tableRecyclerView.adapter;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.columns.ColumnSpec;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.holder.CellViewHolder;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.listener.CellListener;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.listener.ScrollListener;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.widget.ObservableScrollView;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.widget.RowDividerDecoration;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

/**
 * T is the row type, and row n of items is shown both as body row n and as frozen-column row n.
 * The adapter extends the raw RecyclerView.Adapter, so holders are cast to CellViewHolder when
 * binding.
 */
public abstract class TableAdapter<T> extends RecyclerView.Adapter implements Filterable {
    /**
     * Frozen first column. Its HeaderAdapter is notified alongside this adapter in refreshViews
     * and setData, so both lists stay the same length.
     */
    RecyclerView leftRecycler;
    /**
     * Pull-to-refresh container. It is disabled in the constructor, so a pull does nothing until a
     * caller enables it.
     */
    final SwipeRefreshLayout swipeRefresh;
    /**
     * Footer texts, used only when this list has the same size as columnDefs. Entry 0 goes to the
     * bottom-left corner and entry i to footer cell i; otherwise all footer cells are blank.
     */
    private ArrayList<ColumnSpec> headerColumns;
    /**
     * One spec per body column, giving its title, its width in dp and its visibility. Entry 0 also
     * sizes the frozen column and both corner cells, so the list must not be empty.
     */
    private ArrayList<ColumnSpec> columnDefs;
    private String title;
    private FixTableLayout tableLayout;
    private RecyclerView mainRecycler;
    private ObservableScrollView horizontalScroll;
    private ObservableScrollView bottomScroll, titleScroll;
    private ViewGroup leftTopView, leftBottomView;
    private CellListener itemClickListener;
    /**
     * Sort state per column index. An absent key means the column was never clicked; false means
     * the next sortBy sorts with the comparator and shows the up arrow; true means it reverses and
     * shows the down arrow. Key 0 is shared by the top-left corner and the first title column.
     */
    private Hashtable<Integer, Boolean> sortStates = new Hashtable<>();
    /**
     * Holds the top-left title followed by every title-row text view, so clear can strip bold and
     * sort arrows from all of them.
     */
    private ArrayList<TextView> titleViews = new ArrayList<>();

    /**
     * Held while clear, setItems and setOriginalItems rewrite the row lists.
     */
    private final Object lock = new Object();
    /**
     * Rows currently shown, possibly filtered or sorted. Both adapters count and bind from this
     * list.
     */
    ArrayList<T> items = new ArrayList<>();
    /**
     * Row set kept apart from filtering, which sortBy sorts or reverses in step with items.
     */
    ArrayList<T> originalItems = new ArrayList<>();
    boolean dirty;
    /**
     * Row-to-string functions, appended by addFormatters in call order.
     */
    List<CellFormatter<T>> formatters = new ArrayList<>();

    /**
     * Requires a layout holding the ids looked up below and a LinearLayout as the first child of
     * titleScroll and of bottomScroll. It also requires item_table to have a RelativeLayout root
     * with text1 and icon children, because the corner and frozen cells are cast to
     * RelativeLayout. Every width is a dp value converted to pixels; for example, a 100 dp column
     * on a screen with density 2.0 is 200 px wide.
     */
    @SuppressLint("ClickableViewAccessibility")
    public TableAdapter(FixTableLayout tableLayout, ArrayList<ColumnSpec> columnDefs, ArrayList<ColumnSpec> headerColumns,
                        String title) {

        this.columnDefs = columnDefs;
        this.title = title;
        this.headerColumns = headerColumns;
        this.tableLayout = tableLayout;

        mainRecycler = tableLayout.findViewById(R.id.recyclerView);

        titleScroll = tableLayout.findViewById(R.id.titleView);
        bottomScroll = tableLayout.findViewById(R.id.bottomView);
        leftRecycler = tableLayout.findViewById(R.id.leftViews);
        leftTopView = tableLayout.findViewById(R.id.left_top_view);
        leftBottomView = tableLayout.findViewById(R.id.left_bottom_view);
        horizontalScroll = tableLayout.findViewById(R.id.hs_main);
        swipeRefresh = tableLayout.findViewById(R.id.swipe_refresh);
        // RefreshListener is handed this adapter so that a pull can act on it once the control is
        // enabled.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        // Each recycler gets its own decoration instance with the same width and color, so row
        // dividers match across the frozen column and the body.
        mainRecycler.addItemDecoration(new RowDividerDecoration(tableLayout.getDividerWidth(), tableLayout.getLineColor()));

        RowDividerDecoration decoration = new RowDividerDecoration(tableLayout.getDividerWidth(), tableLayout.getLineColor());
        leftRecycler.addItemDecoration(decoration);

        LinearLayoutManager mainLayoutManager = new LinearLayoutManager(tableLayout.getContext());
        mainRecycler.setLayoutManager(mainLayoutManager);
        leftRecycler.setLayoutManager(new LinearLayoutManager(tableLayout.getContext()));
        mainRecycler.setNestedScrollingEnabled(false);

        GestureDetector gestureDetector =
                new GestureDetector(tableLayout.getContext(), new GestureListener(this));

        // The frozen column consumes every touch. A gesture the detector recognises picks the row
        // under the finger, and any other event is handed to the body list, so dragging vertically
        // on the left column moves the body.
        leftRecycler.setOnTouchListener((v, event) -> {

            if (gestureDetector.onTouchEvent(event)) {
                View child = leftRecycler.findChildViewUnder(event.getX(), event.getY());
                if (child != null && itemClickListener != null && gestureDetector.onTouchEvent(event)) {
                    // The position and the row both come from the same adapter position, so the
                    // listener receives the item from items that the left column shows there.
                    itemClickListener.onItemSelected(leftRecycler.getChildAdapterPosition(child), items.get(leftRecycler.getChildAdapterPosition(child)));
                }
                return true;
            } else {
                mainRecycler.onTouchEvent(event);
            }

            return true;
        });

        // keeps the title row, the body and the bottom row scrolled together horizontally
        ScrollListener scrollListener = (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollView == titleScroll) {
                horizontalScroll.scrollTo(scrollX, scrollY);
                bottomScroll.scrollTo(scrollX, scrollY);

            } else if (scrollView == horizontalScroll) {
                titleScroll.scrollTo(scrollX, scrollY);
                bottomScroll.scrollTo(scrollX, scrollY);

            } else if (scrollView == bottomScroll) {
                horizontalScroll.scrollTo(scrollX, scrollY);
                titleScroll.scrollTo(scrollX, scrollY);

            }
        };
        // One listener is set on all three views. It compares the source view by identity to
        // choose which two views copy its offset.
        bottomScroll.setScrollListener(scrollListener);
        horizontalScroll.setScrollListener(scrollListener);
        titleScroll.setScrollListener(scrollListener);
        // Vertical body scrolling is watched by this package's ScrollListener class, which is
        // given this adapter and the body's layout manager. The fully qualified name keeps it
        // apart from the imported listener interface used above.
        mainRecycler.addOnScrollListener(new com.taltator.flitrack.vts.widgets.tableRecyclerView.adapter.ScrollListener(this, mainLayoutManager));

        mainRecycler.setAdapter(this);

        // The footer row and its corner are shown only when the layout has a sticky header;
        // otherwise they are GONE and take no space.
        bottomScroll.setVisibility(tableLayout.getStickyHeader() ? View.VISIBLE : View.GONE);
        leftBottomView.setVisibility(tableLayout.getStickyHeader() ? View.VISIBLE : View.GONE);

        // Pixel width of column 0, reused for both corner cells so that they line up with the
        // frozen column, which HeaderAdapter sizes from the same spec.
        int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.columnDefs.get(0).getWidth(), titleScroll.getContext().getResources().getDisplayMetrics()));

        // TOP LEFT CELL

        ViewGroup topView = (ViewGroup) LayoutInflater.from(leftTopView.getContext()).inflate(R.layout.item_table, leftTopView, false);
        topView.setLayoutParams(new ViewGroup.LayoutParams(width, this.tableLayout.getRowHeight()));

        int lineColor = this.tableLayout.getLineColor();
        int bgColor = this.tableLayout.getAltCellBackgroundColor();
        ShapeDrawable borderDrawable = new ShapeDrawable(new RectShape());
        borderDrawable.getPaint().setColor(lineColor);
        ShapeDrawable solidDrawable = new ShapeDrawable(new RectShape());
        solidDrawable.getPaint().setColor(bgColor);

        // The border layer lies underneath and the fill on top. The fill is inset by 0, 1, 1 and 1
        // pixels (left, top, right, bottom), so 1-pixel border lines show along the top, right and
        // bottom edges.
        LayerDrawable cellBackground = new LayerDrawable(new Drawable[]{borderDrawable, solidDrawable});
        cellBackground.setLayerInset(0, 0, 0, 0, 0);
        cellBackground.setLayerInset(1, 0, 1, 1, 1);

        topView.setBackground(cellBackground);

        leftTopView.addView(topView);
        TextView topLeftTitle = topView.findViewById(android.R.id.text1);
        ((RelativeLayout) topView).setGravity(Gravity.LEFT);
        topLeftTitle.setText(this.title);

        int paddingLeft = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, titleScroll.getContext().getResources().getDisplayMetrics()));
        topLeftTitle.setPadding(paddingLeft, 0, 0, 0);

        topLeftTitle.setTextColor(this.tableLayout.getHeaderTextColor());
        titleViews.add(topLeftTitle);

        // BOTTOM LEFT CELL

        ViewGroup bottomView = (ViewGroup) LayoutInflater.from(leftBottomView.getContext()).inflate(R.layout.item_table, leftBottomView, false);
        bottomView.setLayoutParams(new ViewGroup.LayoutParams(width, this.tableLayout.getRowHeight()));

        int borderColor = this.tableLayout.getLineColor();
        bgColor = this.tableLayout.getFooterBackgroundColor();
        borderDrawable = new ShapeDrawable(new RectShape());
        borderDrawable.getPaint().setColor(borderColor);
        solidDrawable = new ShapeDrawable(new RectShape());
        solidDrawable.getPaint().setColor(bgColor);

        cellBackground = new LayerDrawable(new Drawable[]{borderDrawable, solidDrawable});
        cellBackground.setLayerInset(0, 0, 0, 0, 0);
        // The footer corner fill is inset only at the top and right, so only those two border
        // lines show.
        cellBackground.setLayerInset(1, 0, 1, 1, 0);

        bottomView.setBackground(cellBackground);

        leftBottomView.addView(bottomView);
        TextView bottomLeftTitle = bottomView.findViewById(android.R.id.text1);
        // The corner shows the first footer text only when the footer and column lists have the
        // same length; any mismatch leaves it blank.
        bottomLeftTitle.setText(headerColumns.size() == this.columnDefs.size() ? headerColumns.get(0).getTitle() : "");
        bottomLeftTitle.setTextColor(this.tableLayout.getFooterTextColor());
        ((RelativeLayout) bottomView).setGravity(Gravity.LEFT);
        bottomLeftTitle.setPadding(paddingLeft, 0, 0, 0);


        // setData and refreshViews notify this adapter through leftRecycler.getAdapter(), so it
        // has to be installed here in the constructor.
        leftRecycler.setAdapter(new HeaderAdapter());

        // Holds the title cells added in the loop below. The click listener walks its children by
        // index, so child j is column j.
        LinearLayout ll = (LinearLayout) titleScroll.getChildAt(0);
        // On a title click, the tag gives the column index and title. The sort state is toggled
        // and onItemAction called only when a listener is set and the column is visible, but the
        // restyling that follows runs in every case.
        View.OnClickListener listener = v -> {

            final String[] s = (String[]) v.getTag();

            boolean isVisible = columnDefs.get(Integer.parseInt(s[0])).isVisible();

            if (itemClickListener != null && isVisible) {

                // The first click stores false and each later click flips the value. For column 2:
                // click 1 stores false (up arrow, next sortBy sorts), click 2 stores true (down
                // arrow, next sortBy reverses), click 3 stores false again.
                sortStates.put(Integer.parseInt(s[0]),
                        !sortStates.containsKey(Integer.parseInt(s[0])) ? false : !sortStates.get(Integer.parseInt(s[0])));
                Log.e("bLast", "onTitleClick: " + sortStates.get(Integer.parseInt(s[0])));
                itemClickListener.onItemAction(Integer.parseInt(s[0]), s[1], null);
            }

            for (int j = 0; j < ll.getChildCount(); j++) {
                TextView cellTitle = ll.getChildAt(j).findViewById(android.R.id.text1);

                if (Integer.parseInt(s[0]) == j) {
                    cellTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    // No arrow is drawn while the column has no stored state, which is the case
                    // when no listener is set or the column is hidden.
                    if (sortStates.get(Integer.parseInt(s[0])) != null) {
                        cellTitle.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, sortStates.get(Integer.parseInt(s[0])) ? R.drawable.ic_sort_drop_down_arrow :
                                        R.drawable.ic_sort_drop_up_arrow, 0);
                        cellTitle.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                                titleScroll.getContext().getResources().getDisplayMetrics()));
                    }
                } else {
                    cellTitle.setTypeface(Typeface.DEFAULT);
                    cellTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // Clicking any title column other than 0 clears the top-left corner's bold and
                // arrow. Column 0 shares sort key 0 with the corner, so clicking it leaves the
                // corner unchanged.
                if (Integer.parseInt(s[0]) != 0) {
                    topLeftTitle.setTypeface(Typeface.DEFAULT);
                    topLeftTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    topLeftTitle.setCompoundDrawablePadding(0);
                }
            }
        };

        // A corner click works like a title click on column 0 and uses the same sort key. It sets
        // its arrow before calling the listener and passes its own text view as the third
        // argument.
        leftTopView.setOnClickListener(view -> {
            final Integer index = 0;

            final boolean isVisible = columnDefs.get(index).isVisible();
            if (itemClickListener != null && isVisible) {
                sortStates.put(index, !sortStates.containsKey(index) ? false : !sortStates.get(index));
                if (sortStates.get(index) != null) {
                    topLeftTitle.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, sortStates.get(index) ? R.drawable.ic_sort_drop_down_arrow :
                                    R.drawable.ic_sort_drop_up_arrow, 0);
                    topLeftTitle.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                            leftTopView.getContext().getResources().getDisplayMetrics()));
                }
                Log.e("bLast", "onTitleClick: " + sortStates.get(index));
                itemClickListener.onItemAction(index, this.title, topLeftTitle);
            }
            // The corner turns bold and every title cell loses its bold and arrow, whether or not
            // a listener is set.
            topLeftTitle.setTypeface(Typeface.DEFAULT_BOLD);
            for (int j = 0; j < ll.getChildCount(); j++) {
                TextView cellTitle = ll.getChildAt(j).findViewById(android.R.id.text1);
                cellTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                cellTitle.setCompoundDrawablePadding(0);

                cellTitle.setTypeface(Typeface.DEFAULT);
            }
        });

        // Builds the title row with one cell per column, each sized from its spec.
        for (int i = 0; i < this.columnDefs.size(); i++) {

            ViewGroup group = (ViewGroup) LayoutInflater.from(titleScroll.getContext()).inflate(R.layout.item_table, titleScroll, false);
            width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.columnDefs.get(i).getWidth(), titleScroll.getContext().getResources().getDisplayMetrics()));
            group.setLayoutParams(new ViewGroup.LayoutParams(width, this.tableLayout.getRowHeight()));

            TextView txt = group.findViewById(android.R.id.text1);
            ImageView img = group.findViewById(android.R.id.icon);
            txt.setText(this.columnDefs.get(i).getTitle());
            txt.setTextColor(this.tableLayout.getHeaderTextColor());
            titleViews.add(txt);

            ll.addView(group);

            borderColor = this.tableLayout.getLineColor();
            bgColor = this.tableLayout.getAltCellBackgroundColor();
            borderDrawable = new ShapeDrawable(new RectShape());
            borderDrawable.getPaint().setColor(borderColor);
            solidDrawable = new ShapeDrawable(new RectShape());
            solidDrawable.getPaint().setColor(bgColor);

            cellBackground = new LayerDrawable(new Drawable[]{borderDrawable, solidDrawable});
            cellBackground.setLayerInset(0, 0, 0, 0, 0);
            // The fill is inset only at the top and bottom, so horizontal border lines run above
            // and below the title row.
            cellBackground.setLayerInset(1, 0, 1, 0, 1);

            group.setBackground(cellBackground);
            group.setOnClickListener(listener);
            // The tag is {index, title}; the click listener parses element 0 back into the column
            // index.
            group.setTag(new String[]{i + "", this.columnDefs.get(i).getTitle()});
        }

        // BOTTOM CELL
        LinearLayout linearLayoutBottom = (LinearLayout) bottomScroll.getChildAt(0);

        for (int i = 0; i < this.columnDefs.size(); i++) {

            ViewGroup group = (ViewGroup) LayoutInflater.from(bottomScroll.getContext()).inflate(R.layout.item_table, bottomScroll, false);
            width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.columnDefs.get(i).getWidth(), titleScroll.getContext().getResources().getDisplayMetrics()));
            group.setLayoutParams(new ViewGroup.LayoutParams(width, this.tableLayout.getRowHeight()));

            TextView txt = group.findViewById(android.R.id.text1);
            ImageView img = group.findViewById(android.R.id.icon);
            // Footer cell i shows footer spec i only when both lists have the same size.
            txt.setText(headerColumns.size() == this.columnDefs.size() ? headerColumns.get(i).getTitle() : "");
            txt.setTextColor(this.tableLayout.getFooterTextColor());


            linearLayoutBottom.addView(group);

            borderColor = this.tableLayout.getLineColor();
            bgColor = this.tableLayout.getFooterBackgroundColor();
            borderDrawable = new ShapeDrawable(new RectShape());
            borderDrawable.getPaint().setColor(borderColor);
            solidDrawable = new ShapeDrawable(new RectShape());
            solidDrawable.getPaint().setColor(bgColor);

            cellBackground = new LayerDrawable(new Drawable[]{borderDrawable, solidDrawable});
            cellBackground.setLayerInset(0, 0, 0, 0, 0);
            // The footer fill is inset only at the top, which gives a single border line above the
            // footer row.
            cellBackground.setLayerInset(1, 0, 1, 0, 0);

            group.setBackground(cellBackground);
            group.setTag(new String[]{i + "", this.columnDefs.get(i).getTitle()});

        }


    }

    /**
     * Identity of a row for diffing. Two rows count as the same row when their keys are equal by
     * == or equals, even if their other fields differ.
     */
    public abstract Object getKey(T item);

    /**
     * Hook called by HeaderAdapter for each frozen-column row after its title is set and styled.
     * It receives the title text view, the icon and the row view.
     */
    public abstract void bindCell(int i, TextView txt, ImageView img, View itemView);

    /**
     * Hook called after a body row's cells are filled. It receives the row position and the text
     * and icon views of every column in column order, so a subclass can restyle them.
     */
    public abstract void bindTitle(int i, ArrayList<TextView> textView, ArrayList<ImageView> imageView);

    /**
     * Each binding rebuilds every cell's background and resets its text color before setting text
     * from getCellText. As a result, any background or text color changed in bindTitle is reset
     * when the holder is reused for another row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder comes from onCreateViewHolder, whose root is a LinearLayout holding column
        // i's cell as child i.
        LinearLayout ll = (LinearLayout) ((CellViewHolder) holder).itemView;
        ArrayList<TextView> titleTxt = new ArrayList<>();
        ArrayList<ImageView> titleImg = new ArrayList<>();

        for (int i = 0; i < this.columnDefs.size(); i++) {
            ViewGroup group = (ViewGroup) ll.getChildAt(i);

            int lineColor = this.tableLayout.getLineColor();
            int cellBackground = this.tableLayout.getCellBackgroundColor();
            ShapeDrawable borderDrawable = new ShapeDrawable(new RectShape());
            borderDrawable.getPaint().setColor(lineColor);
            ShapeDrawable solidDrawable = new ShapeDrawable(new RectShape());
            solidDrawable.getPaint().setColor(cellBackground);

            LayerDrawable cellBg = new LayerDrawable(new Drawable[]{borderDrawable, solidDrawable});
            cellBg.setLayerInset(0, 0, 0, 0, 0);
            cellBg.setLayerInset(0, 0, 0, 0, 0);
            group.setBackground(cellBg);

            TextView txt = group.findViewById(android.R.id.text1);
            ImageView img = group.findViewById(android.R.id.icon);
            txt.setTextColor(this.tableLayout.getCellTextColor());
            // getCellText takes the row position first and the column index second.
            txt.setText(this.getCellText(position, i));
            titleTxt.add(txt);
            titleImg.add(img);
        }

        bindTitle(position, titleTxt, titleImg);
    }

    /**
     * Text for the frozen column at the given row position.
     */
    public abstract String getRowTitle(int i);

    /**
     * Text for the body cell at row position i and column index.
     */
    public abstract String getCellText(int i, int index);


    @Override
    public Filter getFilter() {
        // Returns a new filter bound to this adapter on each call.
        return new TableFilter(this);
    }

    /**
     * Empties both lists, removes every row from the body, strips bold and arrows from all titles,
     * forgets all sort states and rebinds both lists. When both lists are already empty, it
     * returns at once and leaves titles and sort states as they are.
     */
    public void clear() {
        if (items.isEmpty() && originalItems.isEmpty()) return;

        synchronized (lock) {
            final int oldSize = items.size();
            items.clear();
            originalItems.clear();
            // The removed range uses the size taken before clearing, because items.size() would be
            // 0 afterwards.
            notifyItemRangeRemoved(0, oldSize);
        }
        for (TextView txt : titleViews) {
            if (txt != null) {
                txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                txt.setCompoundDrawablePadding(0);
                txt.setTypeface(Typeface.DEFAULT);
            }
        }
        sortStates.clear();
        refreshViews();
    }

    /**
     * Replaces items with updates and animates the change; a null argument clears everything
     * instead.
     */
    private void setItems(final List<T> updates) {
        if (updates == null) {
            clear();
        } else {
            synchronized (lock) {
                // The diff is computed while items still holds the old rows; items is then
                // refilled and the updates are dispatched.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DisplayedDiffCallback(this, updates));
                items.clear();
                for (final T element : updates) {
                    // A null row throws after items has been cleared, so the rows copied so far
                    // stay and no updates are sent.
                    if (element == null) {
                        throw new IllegalStateException("null items are not allowed");
                    }
                    items.add(element);
                }
                result.dispatchUpdatesTo(this);
            }
        }
    }

    /**
     * The row view is a LinearLayout, horizontal by default, holding one item_table cell per
     * column at that column's pixel width. Cells use the header height, the same as
     * HeaderAdapter's rows, so body rows and frozen rows line up.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout ll = new LinearLayout(parent.getContext());
        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < this.columnDefs.size(); i++) {

            ViewGroup group = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table, parent, false);
            int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.columnDefs.get(i).getWidth(), parent.getContext().getResources().getDisplayMetrics()));
            group.setLayoutParams(new ViewGroup.LayoutParams(width, this.tableLayout.getHeaderHeight()));
            ll.addView(group, i);
        }
        return new CellViewHolder(ll);
    }


    /**
     * Plain holder used for frozen-column rows.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Works like setItems but for originalItems, and its diff is also dispatched to this adapter.
     */
    private void setOriginalItems(final List<T> updates) {
        if (updates == null) {
            clear();
        } else {
            synchronized (lock) {
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new SourceDiffCallback(this, updates));
                originalItems.clear();
                for (final T element : updates) {
                    if (element == null) {
                        throw new IllegalStateException("null items are not allowed");
                    }
                    originalItems.add(element);
                }
                result.dispatchUpdatesTo(this);
            }
        }
    }

    /**
     * Adapter for the frozen left column: one cell per row, sized like column 0, with its row
     * count taken from items.
     */
    class HeaderAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout ll = new LinearLayout(parent.getContext());
            ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewGroup group = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table, parent, false);

            int borderColor = tableLayout.getLineColor();
            int bgColor = tableLayout.getHeaderBackgroundColor();
            ShapeDrawable borderDrawable = new ShapeDrawable(new RectShape());
            borderDrawable.getPaint().setColor(borderColor);
            ShapeDrawable solidDrawable = new ShapeDrawable(new RectShape());
            solidDrawable.getPaint().setColor(bgColor);

            LayerDrawable cellBackground = new LayerDrawable(new Drawable[]{borderDrawable, solidDrawable});
            cellBackground.setLayerInset(0, 0, 0, 0, 0);
            // The fill is inset left and right, so vertical border lines run down both sides of
            // the column.
            cellBackground.setLayerInset(1, 1, 0, 1, 0);

            group.setBackground(cellBackground);
            ((RelativeLayout) group).setGravity(Gravity.LEFT);
            int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, columnDefs.get(0).getWidth(), parent.getContext().getResources().getDisplayMetrics()));
            group.setLayoutParams(new ViewGroup.LayoutParams(width, tableLayout.getHeaderHeight()));
            ll.addView(group);
            return new ItemHolder(ll);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LinearLayout ll = (LinearLayout) holder.itemView;
            View parent = holder.itemView;
            TextView txt = parent.findViewById(android.R.id.text1);
            ImageView img = holder.itemView.findViewById(android.R.id.icon);
            txt.setTextColor(tableLayout.getRowHeaderTextColor());
            // The row title comes from the subclass before bindCell gets a chance to restyle the
            // cell.
            txt.setText(getRowTitle(position));
            txt.setGravity(Gravity.START);
            txt.setPadding((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, titleScroll.getContext().getResources().getDisplayMetrics())), 0, 0, 0);

            bindCell(position, txt, img, holder.itemView);

        }

        /**
         * Uses the same count as the body, so every body row has a frozen row beside it.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * True when both are the same reference or when a is non-null and equals b; two nulls count as
     * equal.
     */
    private boolean equalItems(T a, T b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Compares rows through getKey. Two null rows match and a single null does not; rows whose
     * keys are both null also match.
     */
    private boolean sameKeys(T a, T b) {
        if (a == null && b == null) return true;
        if (a == null || b == null) return false;
        Object aKey = getKey(a);
        Object bKey = getKey(b);
        return aKey == bKey || (aKey != null && aKey.equals(bKey));
    }

    /**
     * Diff callbacks ask these: same row by key, same content by equals.
     */
    boolean areItemsTheSame(T a, T b) {
        return sameKeys(a, b);
    }

    boolean areContentsTheSame(T a, T b) {
        return equalItems(a, b);
    }

    /**
     * Shows the filter's result rows; originalItems keep every row for the next query. Both lists
     * are rebound from the same start, as after a sort: the diff alone would keep the body anchored
     * on a matched row while the frozen column starts again at the top.
     */
    void updateDisplayedQuery(List<T> filteredItems) {
        setItems(filteredItems);
        refreshViews();
    }

    /**
     * Pull-to-refresh: rebinds both lists from the rows held and stops the spinner.
     */
    void refresh() {
        refreshViews();
        swipeRefresh.setRefreshing(false);
    }

    private void refreshViews() {
        notifyDataSetChanged();
        leftRecycler.getAdapter().notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sorts or reverses according to the stored state for columnIndex, which a title click has
     * already flipped. When the state is absent or false, copies of items and originalItems are
     * sorted with the comparator and passed to setItems and setOriginalItems. When it is true,
     * both lists are reversed in place, turning the last sort order around.
     */
    public void sortBy(int columnIndex, Comparator<? super T> comparator) {

        ArrayList<T> copy = new ArrayList<>(items);
        ArrayList<T> copy2 = new ArrayList<>(originalItems);

        if (!sortStates.containsKey(columnIndex) ||
                !sortStates.get(columnIndex)) {
            Log.e("sort", "sort rev " + columnIndex);
            Collections.sort(copy, comparator);
            Collections.sort(copy2, comparator);

            setItems(copy);
            setOriginalItems(copy2);
        } else {
            // An in-place reverse sends no diff; the refreshViews call below rebinds both lists.
            Collections.reverse(items);
            Collections.reverse(originalItems);
        }
        // A full rebind of both lists keeps the frozen column aligned with the body after the
        // diffed updates.
        refreshViews();
    }

    public void setOnItemClickListener(CellListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * items becomes the caller's list itself, so later changes the caller makes to that list are
     * what the table shows. originalItems is appended to rather than replaced, so a second call
     * keeps the earlier rows there too. Both lists are then rebound and the body scrolls back to
     * its first row.
     */
    public void setData(ArrayList<T> newData) {
        items = (newData);
        originalItems.addAll(newData);
        notifyDataSetChanged();
        leftRecycler.getAdapter().notifyDataSetChanged();
        mainRecycler.scrollToPosition(0);
    }

    /**
     * Adds the given formatters after those already held, in argument order.
     */
    @SafeVarargs
    public final void addFormatters(CellFormatter<T>... formatters) {
        this.formatters.addAll(Arrays.asList(formatters));
    }

    /**
     * Turns a row into the text of one cell.
     */
    public interface CellFormatter<T> {
        String apply(T item);
    }

    /**
     * Row at the given shown position in items, after any filtering or sorting.
     */
    public T getItem(int position) {
        return items.get(position);
    }
}
