/*
 * Text heights read once from dimension resources, each offset by the ScaleMetrics adjustment read
 * at call time. A later scale change therefore shows up without rebuilding the object.
 */
package article.detail;

import android.content.res.Resources;

import res.DimenRes;
import app.database.DbUtils;
import common.ScaleMetrics;

public class ScaledTextSizes implements TextSizes {

        private final float paragraphSize;
        private final float h5Size;
        private final float subtitle1Size;
        private final float captionSize;
        /**
         * Queried on every height call rather than cached.
         */
        private final ScaleMetrics scaler;

        public ScaledTextSizes(Resources resources, ScaleMetrics scaler) {
            this.scaler = scaler;
            paragraphSize = DbUtils.getTextSize(resources, DimenRes.textSizeParagraph);
            h5Size = DbUtils.getTextSize(resources, DimenRes.textSizeH5);
            subtitle1Size = DbUtils.getTextSize(resources, DimenRes.textSizeSubtitle1);
            captionSize = DbUtils.getTextSize(resources, DimenRes.textSizeCaption);
        }

        @Override
        public float headingHeight() {
            // E.g. h5Size 20 with adjustment 2 gives 22.
            int scaleAdjustment = scaler.getScaleAdjustment();
            return h5Size + scaleAdjustment;
        }

        @Override
        public float subtitleHeight() {
            int scaleAdjustment = scaler.getScaleAdjustment();
            return subtitle1Size + scaleAdjustment;
        }

        @Override
        public float paragraphHeight() {
            int scaleAdjustment = scaler.getScaleAdjustment();
            return paragraphSize + scaleAdjustment;
        }

        @Override
        public float captionHeight() {
            int scaleAdjustment = scaler.getScaleAdjustment();
            return captionSize + scaleAdjustment;
        }

        @Override
        public int previewLineCount() {
            float height = paragraphHeight();
            // Ratio of adjusted to base paragraph size times 3, truncated, then passed to dpToPx:
            // base 16 with adjustment 4 gives 20*3/16 = 3.75, so 3, and adjustment 6 gives 4.125,
            // so 4.
            return (int) DbUtils.dpToPx((int) (height * 3.0F / paragraphSize));
        }
    }
