/*
 * Shows a full-width list dialog pinned to the bottom of the screen, with rows built from
 * ChooserListDialogItemInterface items; a row click reports that item's tag to a listener.
 * showChooserDialog inflates the layout, fills in or hides the header, builds the dialog through
 * create and attaches a ChooserListAdapter to the RecyclerView; the caller still has to show the
 * returned dialog. The static instance field is shared between the dialog and the adapter. create
 * and onAttachedToWindow set it, onDetachedFromWindow clears it, and each row click dismisses
 * whatever dialog it holds at that moment. A tap that no view inside the dialog consumes, judged
 * by isTap, also dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.utils.UiUtils;
import com.selvetor.android.fawryplugin.views.interfaces.ChooserListDialogItemInterface;
import com.selvetor.android.fawryplugin.views.interfaces.ChooserListItemOnClickInterface;

import java.util.List;

public class ChooserDialog extends Dialog implements Animation.AnimationListener {

    public Activity activity;
    /**
     * Amount subtracted from the screen height in onCreate; because the window uses bottom
     * gravity, the part of the screen left uncovered is the strip above the dialog.
     */
    public int bottomOffset = 0;
    /**
     * Coordinates of the last ACTION_DOWN, kept so the matching ACTION_UP can be compared with
     * them in isTap.
     */
    public float downX, downY;
    /**
     * Most recently created or attached dialog; the adapter's row click dismisses through this
     * field, so only one chooser can be addressed at a time.
     */
    public static ChooserDialog instance;

    public ChooserDialog(Activity activity, int bottomOffset) {
        super(activity, R.style.ChooserDialogTheme);
        this.activity = activity;
        this.bottomOffset = bottomOffset;
    }

    public static ChooserDialog getInstance() {
        return instance;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        instance = this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the field only if it still points here, so detaching an older dialog after create
        // has stored a newer one leaves the newer reference in place.
        if (instance == this) {
            instance = null;
        }
    }


    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * When an animation this dialog listens to finishes, the dialog closes through Dialog's own
     * dismiss.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        super.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.dialog_background_color);
        // The window gets the full screen width and the screen height minus bottomOffset, both
        // truncated to int; for example, a height of 1920 with an offset of 200 gives a 1720-tall
        // window.
        int width = (int) UiUtils.getScreenWidth(activity);
        int height = (int) (UiUtils.getScreenHeight(activity) - bottomOffset);
        getWindow().setLayout(width, height);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Bottom gravity pins the shortened window to the bottom edge, and clearing
        // FLAG_DIM_BEHIND keeps the content above it undimmed.
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags = wlp.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setAttributes(wlp);
    }

    /**
     * Receives touches that no view inside the dialog consumed. A DOWN/UP pair that stays within
     * isTap's tolerance dismisses the dialog, while a drag does not. Returning false leaves the
     * event reported as unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                if (isTap(downX, upX, downY, upY)) {
                    ChooserDialog.this.dismiss();
                }
                break;
        }
        return false;
    }


    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Replaces the shared instance immediately, before the dialog is attached, so getInstance
     * returns it as soon as showChooserDialog has built it.
     */
    public static ChooserDialog create(Activity activity, int bottomOffset) {
        instance = new ChooserDialog(activity, bottomOffset);
        return instance;
    }

    /**
     * calculate the touch area to handle it as clicking event
     *
     * @param downX x coordinate where action_down was fired
     * @param upX   x coordinate where action_up was fired
     * @param downY y coordinate where action_down was fired
     * @param upY   y coordinate where action_up was fired
     * @return true if action_up was fired by tapping on screen
     */
    public final boolean isTap(float downX, float upX, float downY, float upY) {
        // Both axes must move no more than 5.0 for a tap, and the bound itself counts. Down
        // (100,100) with up (104,105) is a tap; up (106,100) is not, because 6 > 5.
        float DIFF = 5.0f;
        boolean isTap = false;
        float differenceInXCoordinate = Math.abs(downX - upX);
        float differenceInYCoordinate = Math.abs(downY - upY);
        if (differenceInXCoordinate > DIFF || differenceInYCoordinate > DIFF) {
            isTap = false;
        } else {
            isTap = true;
        }
        return isTap;
    }

    /**
     * Binds each item to an inflated chooser_list_item row; the list is kept by reference, so
     * later changes to it appear only after the adapter is notified.
     */
    public static class ChooserListAdapter extends RecyclerView.Adapter<ChooserListAdapter.ChooserListViewHolder> {
        public ChooserListItemOnClickInterface clickListener;
        public List<? extends ChooserListDialogItemInterface> items;
        public Context context;

        public ChooserListAdapter(Context context, ChooserListItemOnClickInterface clickListener, List<? extends ChooserListDialogItemInterface> items) {
            super();
            this.items = items;
            this.context = context;
            this.clickListener = clickListener;
        }

        @Override
        public ChooserListViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chooser_list_item, parent, false);
            ChooserListViewHolder viewHolder = new ChooserListViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ChooserListViewHolder holder,
                                     int position) {
            ChooserListDialogItemInterface item = getItem(position);
            // An icon value of 0 means no icon. That view becomes INVISIBLE and still takes up its
            // space in the row, whereas a null title below becomes GONE and frees its space.
            if (item.getIcon() != 0) {
                holder.icon.setVisibility(View.VISIBLE);
                UiUtils.setDrawableToImageView(context, holder.icon, item.getIcon());
            } else {
                holder.icon.setVisibility(View.INVISIBLE);
            }

            if (item.getItemTitle() != null) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(item.getItemTitle());
            } else {
                holder.title.setVisibility(View.GONE);
            }

            // The item's tag is stored on the row view and read back in onClick, so the listener
            // receives the tag, not the item or its position.
            holder.rowView.setTag(item.getItemTag());

            holder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (clickListener != null) {
                        clickListener.onChooserListItemClick(view.getTag());
                    }
                    // Dismissal happens whether or not a listener is set, and goes through the
                    // static instance rather than a dialog reference held by the adapter.
                    ChooserDialog.getInstance().dismiss();
                }
            });

        }

        @Override
        public int getItemCount() {
            return items.size();

        }

        public ChooserListDialogItemInterface getItem(int position) {
            return items.get(position);

        }

        @Override
        public long getItemId(int position) {
            return 0;

        }

        public class ChooserListViewHolder extends RecyclerView.ViewHolder {

            public ImageView icon;
            public TextView title;
            public View rowView;

            public ChooserListViewHolder(View view) {
                super(view);
                icon = (ImageView) view.findViewById(R.id.list_item_icon);
                title = (TextView) view.findViewById(R.id.list_item_title);
                ImageView selectedIcon = (ImageView) view.findViewById(R.id.selected_icon);
                rowView = view;
            }
        }

    }

    public static Dialog showChooserDialog(Activity activity, ChooserListItemOnClickInterface clickListener, String dialogTitle, int bottomOffset, List<? extends ChooserListDialogItemInterface> items) {
        // A null or empty list builds no dialog and returns null, so callers must check the result
        // before calling show.
        if (items == null || items.size() <= 0) {
            return null;
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.chooser_list_dialog_layout, null);

        LinearLayout headerLayout = (LinearLayout) view.findViewById(R.id.dialog_header_layout);
        TextView title = (TextView) view.findViewById(R.id.dialog_header_title);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.chooser_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // A null title hides the whole header layout, not just the text.
        if (dialogTitle != null) {
            title.setText(dialogTitle);
        } else {
            headerLayout.setVisibility(View.GONE);
        }

        ChooserDialog dialog = ChooserDialog.create(activity, bottomOffset);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        // The activity serves as the adapter's context, which it uses when loading row icons.
        recyclerView.setAdapter(new ChooserListAdapter(activity, clickListener, items));

        return dialog;
    }


}
