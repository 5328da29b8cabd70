/*
 * Opens another activity, finishes the current one, or both, from settings chained into a private
 * ActivityParam. The constructors record the calling activity and fade animations, and the setters
 * fill in the target class, extras, flags, type and whether to animate. build() then acts on the
 * settings in a fixed order: start, then finish, then apply the transition.
 */
package android.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry point holding only the nested builder that starts or finishes activities.
 */
public final class ActivityManager {

    public static class Builder {

        /**
         * Each Builder owns its own ActivityParam, so separate builders never share settings, and
         * build() reads whatever the setters last stored.
         */
        private ActivityParam activityParam = new ActivityParam();

        /**
         * Starts a plain START unless setActivityType says otherwise; with animation enabled the
         * screens fade.
         */
        public Builder(Activity context) {
            // The context is the Intent's source and also the activity that is finished and
            // animated, so it has to be an Activity.
            activityParam.context = context;
            // No setter in this builder changes these two animations; they matter only when
            // enableAnimation(true) is set.
            activityParam.enter = android.R.anim.fade_in;
            activityParam.exit = android.R.anim.fade_out;
        }

        public Builder(Activity context, ActivityParam.ActivityType activityType) {
            // Chaining to the one-argument constructor sets the context and fades first, then the
            // type overrides whatever type it held.
            this(context);
            activityParam.activityType = activityType;
        }

        public Builder setActivityType(ActivityParam.ActivityType activityType) {
            activityParam.activityType = activityType;
            return this;
        }

        public Builder setClass(Class<?> uri) {
            activityParam.uri = uri;
            return this;
        }

        public Builder bundle(Bundle bundle) {
            activityParam.bundle = bundle;
            return this;
        }

        public Builder setFlag(int flag) {
            activityParam.flag = flag;
            return this;
        }

        public Builder enableAnimation(boolean enableAnimation) {
            activityParam.enableAnimation = enableAnimation;
            return this;
        }

        /**
         * Starts the class (for a result with requestCode in the START_RESULT types), then
         * finishes the caller in the FINISH types.
         */
        public void build() {
            Activity context = activityParam.context;
            ActivityParam.ActivityType type = activityParam.activityType;

            // FINISH alone builds no Intent, so the target class may stay unset for it.
            if (type != ActivityParam.ActivityType.FINISH) {
                Intent intent = new Intent(context, activityParam.uri);
                // addFlags ORs the value into the Intent's flags, so a flag of 0 adds nothing.
                intent.addFlags(activityParam.flag);
                if (activityParam.bundle != null) {
                    intent.putExtras(activityParam.bundle);
                }
                // Both result types pass requestCode, which comes back to the caller's
                // onActivityResult.
                if (type == ActivityParam.ActivityType.START_RESULT || type == ActivityParam.ActivityType.START_RESULT_FINISH) {
                    context.startActivityForResult(intent, activityParam.requestCode);
                } else {
                    context.startActivity(intent);
                }
            }

            // This runs after the start, so START_FINISH opens the new screen before closing the
            // current one, while FINISH only closes it.
            if (type == ActivityParam.ActivityType.FINISH || type == ActivityParam.ActivityType.START_FINISH
                    || type == ActivityParam.ActivityType.START_RESULT_FINISH) {
                context.finish();
            }

            // overridePendingTransition applies to the start or finish just issued, so it must
            // come after both.
            if (activityParam.enableAnimation) {
                context.overridePendingTransition(activityParam.enter, activityParam.exit);
            }
        }
    }
}
