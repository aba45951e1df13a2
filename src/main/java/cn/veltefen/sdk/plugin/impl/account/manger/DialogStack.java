/*
 * Keeps a list of BaseDialog per Activity, its last element being the top. startDialog builds the
 * dialog by reflection, hides the old top, then pushes and shows the new one. exitDialog removes
 * every dialog of one exact class and re-shows the new top. exitAllDialog empties the stack and
 * may finish the activity.
 */
package cn.veltefen.sdk.plugin.impl.account.manger;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The account dialogs open on each Activity, as a stack: only the top one shows; when it exits,
 * the one below shows again.
 */
public class DialogStack {
    /**
     * Activities are weak keys, so a stack goes away once its Activity is collected.
     */
    private static final Map<Activity, LinkedList<BaseDialog>> stacks = new WeakHashMap<>();

    /** Params for startDialog, filled with putNew(key, value). */
    public static class Params extends HashMap<String, Object> {
        public Params putNew(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    public static Params createParams() {
        return new Params();
    }

    public static void startDialog(Activity activity, Class<? extends BaseDialog> dialogClass) {
        startDialog(activity, dialogClass, null);
    }

    public static void startDialog(Activity activity, Class<? extends BaseDialog> dialogClass, Map<String, Object> params) {
        BaseDialog dialog;
        try {
            // Needs a public constructor taking only an Activity; any reflective failure becomes
            // an IllegalArgumentException named after the class.
            dialog = dialogClass.getConstructor(Activity.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(dialogClass.getName(), e);
        }
        LinkedList<BaseDialog> stack = stackOf(activity);
        if (!stack.isEmpty()) {
            // Hidden, not dismissed, so exitDialog can show it again.
            stack.getLast().hide();
        }
        stack.add(dialog);
        // initData runs before show, so onCreate on the first show already has the params.
        dialog.initData(params);
        dialog.show();
        dialog.onResume();
    }

    /** Closes the dialogs of that class on the activity. */
    public static void exitDialog(Activity activity, Class<? extends BaseDialog> dialogClass) {
        LinkedList<BaseDialog> stack = stackOf(activity);
        BaseDialog top = stack.peekLast();
        for (Iterator<BaseDialog> it = stack.iterator(); it.hasNext(); ) {
            BaseDialog dialog = it.next();
            if (dialog.getClass() == dialogClass) {
                it.remove();
                dialog.dismiss();
            }
        }
        // Re-shows only if the top changed: with [A, B, C], exiting C's class shows B; exiting B's
        // class leaves C on top, already visible.
        if (!stack.isEmpty() && stack.getLast() != top) {
            stack.getLast().show();
            stack.getLast().onResume();
        }
    }

    /** Closes every dialog on the activity, and finishes the activity too if finishActivity. */
    public static void exitAllDialog(Activity activity, boolean finishActivity) {
        LinkedList<BaseDialog> stack = stackOf(activity);
        while (!stack.isEmpty()) {
            stack.removeLast().dismiss();
        }
        if (finishActivity) {
            activity.finish();
        }
    }

    private static synchronized LinkedList<BaseDialog> stackOf(Activity activity) {
        LinkedList<BaseDialog> stack = stacks.get(activity);
        if (stack == null) {
            stack = new LinkedList<>();
            stacks.put(activity, stack);
        }
        return stack;
    }
}
