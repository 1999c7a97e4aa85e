/*
 * A FrameLayout that inflates a fixed layout holding a collapsible header (progress circle,
 * measure button, value text, measurement times) above a RecyclerView of BloodBen readings. The
 * caller sets the readings, unit, image id and item listener, then calls build(), which creates a
 * RecyAdapt from those values and hooks up scrolling. Each list scroll adds its dy to the shared
 * offset y, and scroll() maps y onto the header's positions, alphas and text size so the header
 * collapses. A Handler on the constructing thread finishes a partial collapse by posting one-pixel
 * scroll steps. Replacing the list or unit after build() does not change the adapter already
 * created.
 */
package com.bradalia.audarwatch.ui.widget.view.hr_bpo;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.bean.BloodBen;
import com.bradalia.audarwatch.ui.widget.view.CircleView;
import com.zjw.zhbraceletsdk.ZhBraceletUtils;

import java.util.ArrayList;
import java.util.List;

public class TiredScrollView extends FrameLayout {

    private TextView measure;
    private boolean flag = false;
    private RecyclerView recyclerView;
    private LinearLayout linearLayout;
    private LinearLayout linearLayout2;
    private RelativeLayout linearLayout3;
    private LinearLayout linearLayout4;
    private RelativeLayout image;
    private TextView textView1;
    private float translationY = 0;
    /**
     * Zero means no image was chosen, and the adapter then falls back to the heart_rate drawable.
     */
    private int item_image_id = 0;
    private RelativeLayout relativeLayout;
    private Context context;
    private RecyAdapt.OnClickListener listener;

    private boolean FLAG_HR = false;
    private CircleView circle_tired_progress;
    private TextView data;
    private RecyAdapt recyAdapt;

    private TextView time_a;
    private TextView time_b;
    private TextView time_c;
    private TextView tv_not_available_data;
    String unit;


    /**
     * Total vertical distance the list has scrolled, added to in onScrolled and clamped at zero;
     * scroll() reads it to place the header.
     */
    public int y = 0;

    public TiredScrollView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflated with no parent, so the root's XML layout params are dropped and addView
        // supplies MATCH_PARENT in both directions.
        this.relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fragment_tired_progress, null);
        addView(relativeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        this.context = context;

        init(this.relativeLayout);
    }


    private void init(View view) {
        recyclerView = view.findViewById(R.id.recy);
        linearLayout = view.findViewById(R.id.linear);
        linearLayout2 = view.findViewById(R.id.linear2);
        linearLayout3 = view.findViewById(R.id.linear3);
        linearLayout4 = view.findViewById(R.id.linear4);
        image = view.findViewById(R.id.image);
        textView1 = view.findViewById(R.id.button1);
        data = view.findViewById(R.id.data);


        time_a = view.findViewById(R.id.time_a);
        time_b = view.findViewById(R.id.time_b);
        time_c = view.findViewById(R.id.time_c);

        measure = view.findViewById(R.id.measure);
        tv_not_available_data = view.findViewById(R.id.tv_not_available_data);
        circle_tired_progress = view.findViewById(R.id.circle_tired_progress);
        circle_tired_progress.setPaintColor(Color.parseColor("#ffffaa71"), Color.WHITE, 15);
    }


    /**
     * INVISIBLE rather than GONE, so the hidden row still takes its space and the layout below
     * does not shift.
     */
    public void meassurebut_isvisable(boolean isvisable) {
        if (isvisable) {
            linearLayout2.setVisibility(View.VISIBLE);
        } else {
            linearLayout2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only changes the look with the pressed background and gray text; enabling is left to
     * scroll().
     */
    public void setbuttongray() {
        textView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg_pressed));
        textView1.setTextColor(0xffa9a9a9);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnClickItem(RecyAdapt.OnClickListener listener) {
        this.listener = listener;
    }

    private List<BloodBen> bloodBens;

    public void setBloodBens(List<BloodBen> bloodBens) {
        this.bloodBens = bloodBens;
    }

    public RecyAdapt getRecyAdapt() {
        return recyAdapt;
    }

    /**
     * The click listener is set only on button1, so the switch has a single case and any other id
     * does nothing.
     */
    public void setButtonClick(final ButtonClick listener) {
        OnClickListener o = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.button1:
                        listener.FirstButton();
                        break;
                }
            }
        };
        textView1.setOnClickListener(o);

    }

    /*接口*/
    public interface ButtonClick {
        void FirstButton();
    }


    /*设置测量时间*/
    public void setMeasureTime(String time) {
        time_a.setText(time);
        time_b.setText(time);
    }

    /*item_image_id*/
    public void setItemFirstImage(int id) {
        item_image_id = id;
    }

    public void setTextViewUnit(String unit) {
        this.unit = unit;
    }

    public void setNotAvailableDataIsShow(Boolean isShow) {
        if (isShow) {
            tv_not_available_data.setVisibility(VISIBLE);
        } else {
            tv_not_available_data.setVisibility(GONE);
        }
    }



    // 創建
    public void build() {
        recyAdapt = new RecyAdapt(bloodBens, item_image_id, unit);
        recyAdapt.setListener(listener);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(recyAdapt);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                y += dy;
                // Keeps y from going negative after an upward fling past the top. For example, y =
                // 20 with dy = -35 gives -15, stored as 0.
                y = y > 0 ? y : 0;
                scroll(y, dy);
                // Snap rule: while scrolling down with y strictly between 3 and 12 times dimens10,
                // schedule a scroll to 12 times dimens10. If dimens10 were 10 px and y were 50,
                // arg1 would be 120 - 50 = 70 one-pixel steps.
                if (dy > 0 && y > getResources().getDimension(R.dimen.dimens10) * 3 && y < getResources().getDimension(R.dimen.dimens10) * 12) {
                    final int target = (int) (getResources().getDimension(R.dimen.dimens10) * 12);
                    // Drops any snap request not yet handled, so within a burst of scroll events
                    // only the last one, 50 ms later, sets the step count. The one-pixel steps
                    // also raise onScrolled with dy 1, so while y stays in range they keep
                    // replacing the pending request.
                    handler.removeMessages(0);
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = target - y;
                    handler.sendMessageDelayed(message, 50);
                }
            }
        });

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so this runs once, after the list's first layout
                // pass.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Message 2 scrolls down one pixel and back, for a net movement of zero. Then
                // scroll(0, 0) puts the header in its fully expanded state.
                handler.sendEmptyMessage(2);
                scroll(0, 0);
            }
        });
    }

    public void setDataText(String datas) {
        data.setText(datas);
    }

    /*测量按钮界面更新*/
    public void setMeasuerUI(boolean isMeasuer) {
        if (isMeasuer) {
            measure.setVisibility(View.VISIBLE);
            recyclerView.setTranslationY(getResources().getDimension(R.dimen.measure_text_view));
            recyclerView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            measure.setVisibility(View.GONE);
            recyclerView.setTranslationY(0);
            recyclerView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }


    /**
     * The no-argument Handler binds to the Looper of the thread building the view, so scrollBy
     * runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://滑动
                    int a = 0;
                    a = msg.arg1;
                    // Queues one downward pixel at 1, 3, 5 ... ms, so 70 steps finish after about
                    // 139 ms. An arg1 of zero or less queues nothing.
                    for (int i = 0; i < a; i++) {
                        handler.sendEmptyMessageDelayed(1, i * 2 + 1);
                    }
                    break;
                case 1://滑动
                    recyclerView.scrollBy(0, 1);
                    break;
                case -1://滑动
                    recyclerView.scrollBy(0, -1);
                    break;
                case 2://滑动
                    recyclerView.scrollBy(0, 1);
                    recyclerView.scrollBy(0, -1);
                    break;
                default:
                    break;
            }
        }
    };

    // 動畫
    private void scroll(float scrollY, float dy) {

        float minScrollY = getResources().getDimension(R.dimen.test);

        boolean canScroll = (scrollY >= 0) & (scrollY <= 700 + minScrollY);
        if (canScroll) {
            // Clamps the header's upward shift to minScrollY. linearLayout3 moves half as far,
            // giving a slower parallax. With minScrollY 200 and scrollY 50, the shifts are -50 and
            // -25.
            float y = Math.max(-scrollY, -minScrollY);
            linearLayout.setTranslationY(y);
            linearLayout3.setTranslationY(0.5f * y);

            y = -y;
            float radio = y / getResources().getDimension(R.dimen.test);
            // radio is the collapse fraction from 0 to 1. In the example it is 50 / 200 = 0.25.
            radio = radio > 1 ? 1 : radio;
            // The button is fully transparent at radio 0.5. At 0.25 its alpha is 0.5.
            textView1.setAlpha(1 - radio * 2);
            // Any scroll away from the top disables the button, and it is enabled again only at
            // offset zero. On band devices, time_b and time_c are hidden in both branches.
            if (radio > 0) {
                textView1.setEnabled(false);
                if (ZhBraceletUtils.DeviceIsBand(context)) {
                    time_b.setVisibility(GONE);
                    time_c.setVisibility(GONE);
                }
            } else {
                textView1.setEnabled(true);
                if (ZhBraceletUtils.DeviceIsBand(context)) {
                    time_b.setVisibility(GONE);
                    time_c.setVisibility(GONE);
                }
            }


            image.setAlpha(1 - radio * 2);
            // The value text grows from 14 to 19 as the header collapses. At radio 0.25 it is
            // 15.25.
            data.setTextSize(14 + radio * 5);
            image.setTranslationY(y);


            time_a.setAlpha(1 - radio * 2);

            // time_b stays invisible up to radio 1/3 and reaches full alpha at radio 1.
            time_b.setAlpha(radio * 1.5f - 0.5f);

            // Uses the laid-out right edges, so before layout both are zero and no horizontal
            // shift is applied. The offset shrinks to nothing as radio reaches 1.
            float target = time_b.getRight() - time_c.getRight();
            linearLayout4.setTranslationX((target / 2) * (1 - radio));

            linearLayout4.setTranslationY(getResources().getDimension(R.dimen.dimens10) * radio);
        }
    }

    /**
     * Row 0 is a title row with no data. Each row n from 1 on shows bloodBens entry n - 1, so the
     * list has one more row than the data.
     */
    public static class RecyAdapt extends RecyclerView.Adapter {

        private static final int TITLE = 110;
        private static final int FIRST = 111;
        private View title;
        private List<BloodBen> bloodBens;
        private Context root;
        private OnClickListener listener;
        private int item_image_id = 0;
        private String unit;

        public RecyAdapt(List<BloodBen> bloodBens, int item_image_id, String unit) {
            this.bloodBens = bloodBens;
            this.item_image_id = item_image_id;
            this.unit = unit;
        }


        /**
         * Does not notify the RecyclerView, so call a notify method afterwards for the change to
         * show.
         */
        public void setBloodBens(ArrayList<BloodBen> bloodBens) {
            this.bloodBens = bloodBens;
        }

        public void setListener(OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 1 gets FIRST. Rows from 2 on get the default type 0 and use the same
            // item layout, but without the timeline image.
            switch (position) {
                case 0:
                    return TITLE;
                case 1:
                    return FIRST;
                default:
                    return super.getItemViewType(position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            root = parent.getContext();
            LayoutInflater from = LayoutInflater.from(root);
            switch (viewType) {
                case TITLE:
                    return new TitleViewHolder(from.inflate(R.layout.item_test, parent, false));
                default:
                    return new ItemViewHolder(from.inflate(R.layout.item_view, parent, false), viewType, item_image_id);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            // The cast holds because position 0 is the only TITLE row. The click listener is set
            // again on each bind and captures that bind's position.
            if (position > 0) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

                itemViewHolder.upItemView(bloodBens.get(position - 1));
                itemViewHolder.setOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(bloodBens.get(position - 1));
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives no rows at all, not even the title. An empty list gives the title
            // row alone.
            return bloodBens == null ? 0 : bloodBens.size() + 1;
        }

        class TitleViewHolder extends RecyclerView.ViewHolder {
            public TitleViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            private TimelineView timelineView;
            private TextView mData;
            private TextView mDate;
            private TextView tv_unit;

            public ItemViewHolder(@NonNull View itemView, int type, int image_id) {
                super(itemView);
                // Only the FIRST row holds a timeline image. An image_id of zero selects the
                // heart_rate drawable.
                if (type == FIRST) {
                    timelineView = itemView.findViewById(R.id.image);
                    if (image_id != 0) {
                        timelineView.setImage(image_id);
                    } else {
                        timelineView.setImage(R.drawable.heart_rate);
                    }
                }
                mData = itemView.findViewById(R.id.data);
                mDate = itemView.findViewById(R.id.date);
                tv_unit = itemView.findViewById(R.id.tv_unit);
            }

            public void setOnclick(View.OnClickListener l) {
                itemView.setOnClickListener(l);
            }

            public void upItemView(BloodBen bloodBen) {
                mData.setText(bloodBen.getData());
                // An empty or null unit hides the label but keeps its space, and the text is still
                // set afterwards.
                if (TextUtils.isEmpty(unit)) {
                    tv_unit.setVisibility(INVISIBLE);
                }
                tv_unit.setText(unit);
                mDate.setText(bloodBen.getDate());
            }
        }

        /**
         * Gets the BloodBen of the tapped row, taken from the adapter's list at the position
         * captured when the row was bound.
         */
        public interface OnClickListener {
            void onClick(BloodBen bloodBen);
        }
    }
}
