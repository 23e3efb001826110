/*
 * On the handler's thread, restores the help button label, clears the owner's busy flag and stops
 * the polling timer.
 */
package top.torlaza.table;

class HelpResetRunnable implements Runnable {
    final HelpResetTask task;

    HelpResetRunnable(HelpResetTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.button.setText(task.outer.getString(R.string.stHelpAndSet));
        task.outer.busy = false;
        task.timer.cancel();
    }
}
