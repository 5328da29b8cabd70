package android.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * Entry point holding only the nested builder that runs one fragment transaction.
 */
public final class FragmentManager {

    public static class Builder {

        private FragParam fragParam = new FragParam();

        /**
         * replaceId is the container the fragment goes into; with animation enabled fragments
         * fade in and out.
         */
        public Builder(FragmentActivity context, int replaceId) {
            fragParam.context = context;
            fragParam.replaceId = replaceId;
            fragParam.enter = fragParam.popEnter = android.R.anim.fade_in;
            fragParam.exit = fragParam.popExit = android.R.anim.fade_out;
        }

        public Builder setFragment(Fragment fragment) {
            fragParam.fragment = fragment;
            return this;
        }

        public Builder setTag(String tag) {
            fragParam.tag = tag;
            return this;
        }

        public Builder setFragType(FragParam.FragType fragType) {
            fragParam.fragType = fragType;
            return this;
        }

        public Builder enableAnimation(boolean enableAnimation) {
            fragParam.enableAnimation = enableAnimation;
            return this;
        }

        /**
         * With true the transaction is put on the back stack under the tag, so Back undoes it.
         */
        public Builder maintainBackStack(boolean isBackStack) {
            fragParam.isBackStack = isBackStack;
            return this;
        }

        /**
         * POP pops the last back stack entry; ADD and REPLACE put the fragment into the container.
         * State loss is allowed, as web callbacks may arrive after the activity saved its state.
         */
        public void build() {
            android.support.v4.app.FragmentManager manager = fragParam.context.getSupportFragmentManager();
            if (fragParam.fragType == FragParam.FragType.POP) {
                // The pop is queued, not done at once, and POP ignores the fragment, tag and
                // animation settings.
                manager.popBackStack();
                return;
            }

            FragmentTransaction transaction = manager.beginTransaction();
            if (fragParam.enableAnimation) {
                // Pop animations are set too, so undoing the transaction with Back also fades.
                transaction.setCustomAnimations(fragParam.enter, fragParam.exit, fragParam.popEnter, fragParam.popExit);
            }
            if (fragParam.fragType == FragParam.FragType.ADD) {
                // ADD leaves the container's fragments in place and puts this one over them.
                transaction.add(fragParam.replaceId, fragParam.fragment, fragParam.tag);
            } else {
                // Any type but ADD and POP lands here, removing the container's fragments before
                // adding this one.
                transaction.replace(fragParam.replaceId, fragParam.fragment, fragParam.tag);
            }
            if (fragParam.isBackStack) {
                // The tag names the back stack entry; a null tag gives an unnamed one.
                transaction.addToBackStack(fragParam.tag);
            }
            // The commit is scheduled on the main thread, not run at once.
            transaction.commitAllowingStateLoss();
        }
    }
}
