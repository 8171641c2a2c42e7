/*
 * Stand-in for GuideView of the showcase view library (smartdevelop.ir.eram.showcaseviewlib), which
 * is not served here. Only the members the app calls: show() lays a dimmed overlay over the
 * activity's window with the title and content text in a box next to the target view; a touch
 * outside that box removes the overlay and calls GuideListener.onDismiss with the target view.
 */
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GuideView extends FrameLayout {

    public enum Gravity {
        center
    }

    public enum DismissType {
        outside
    }

    public interface GuideListener {
        void onDismiss(View view);
    }

    private final View targetView;
    private final DismissType dismissType;
    private final GuideListener guideListener;
    private final LinearLayout messageBox;

    private GuideView(Context context, Builder builder) {
        super(context);
        targetView = builder.targetView;
        dismissType = builder.dismissType;
        guideListener = builder.guideListener;
        // This stub dims the whole window evenly, the target included. The library's GuideView
        // leaves the target view uncovered and draws an indicator line from it to the message box.
        setBackgroundColor(0xB3000000);

        int padding = dp(12);
        messageBox = new LinearLayout(context);
        messageBox.setOrientation(LinearLayout.VERTICAL);
        messageBox.setBackgroundColor(Color.WHITE);
        messageBox.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextSize(builder.titleTextSize);
        title.setTextColor(Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        messageBox.addView(title);

        TextView content = new TextView(context);
        content.setText(builder.contentText);
        content.setTextSize(builder.contentTextSize);
        content.setTextColor(Color.DKGRAY);
        messageBox.addView(content);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, 0, padding, 0);
        addView(messageBox, params);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Adds the overlay to the window of the activity behind the builder's context. */
    public void show() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && getParent() == null) {
            ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            decorView.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Puts the message box below the target, or above it when the target is in the lower half. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int margin = dp(12);
        int boxWidth = messageBox.getWidth();
        int boxHeight = messageBox.getHeight();
        float x = (getWidth() - boxWidth) / 2f;
        float y = (getHeight() - boxHeight) / 2f;
        if (targetView != null && targetView.isAttachedToWindow()) {
            int[] overlay = new int[2];
            int[] target = new int[2];
            getLocationOnScreen(overlay);
            targetView.getLocationOnScreen(target);
            int targetX = target[0] - overlay[0];
            int targetY = target[1] - overlay[1];
            x = targetX + (targetView.getWidth() - boxWidth) / 2f;
            if (targetY + targetView.getHeight() / 2 > getHeight() / 2) {
                y = targetY - boxHeight - margin;
            } else {
                y = targetY + targetView.getHeight() + margin;
            }
        }
        messageBox.setX(Math.max(margin, Math.min(x, getWidth() - boxWidth - margin)));
        messageBox.setY(Math.max(0, Math.min(y, getHeight() - boxHeight)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissType == DismissType.outside) {
            float x = event.getX();
            float y = event.getY();
            boolean insideBox = x >= messageBox.getX() && x < messageBox.getX() + messageBox.getWidth()
                    && y >= messageBox.getY() && y < messageBox.getY() + messageBox.getHeight();
            if (!insideBox) {
                dismiss();
            }
        }
        return true;
    }

    private void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (guideListener != null) {
            guideListener.onDismiss(targetView);
        }
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String contentText;
        private int titleTextSize = 18;
        private int contentTextSize = 14;
        private View targetView;
        private DismissType dismissType = DismissType.outside;
        private GuideListener guideListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setTitleTextSize(int size) {
            this.titleTextSize = size;
            return this;
        }

        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        /** center, the only gravity, is where onLayout puts the box: centred on the target. */
        public Builder setGravity(Gravity gravity) {
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setGuideListener(GuideListener guideListener) {
            this.guideListener = guideListener;
            return this;
        }

        public GuideView build() {
            return new GuideView(context, this);
        }
    }
}
