/*
 * Shows a mm:ss countdown in a TextView. setBegintime subtracts the seconds already elapsed since
 * the start time from the total to get realCountDown, and starts one background thread. While
 * isneed is true, that thread sends message 1 to handler every second. The handler, running on the
 * thread that created the view, decrements and formats the count, and at zero interrupts the
 * thread and calls the listener. reducetenTime sends message 2, which cuts ten seconds from the
 * same count, and detaching the view interrupts the thread.
 */
package net.obtavex.nobb.common.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import net.obtavex.nobb.utils.LogUtil;

public class CountDown extends TextView {
    /**
     * Called when the count reaches zero; it may stay null.
     */
    private onCountDownOverListener listener;
    /**
     * Seconds left: set by setBegintime, then changed only by handler.
     */
    private int realCountDown;
    /***
     * 使用SimpleDateFormat的parse()方法生成Date
     */

    private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };


    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {


            switch (msg.what) {
                case 1:
                    // The value is checked before it is decremented, so a count of 0 still ends on
                    // this tick and shows 00:00. isneed is cleared only when a listener is set.
                    if (realCountDown-- <= 0) {
                        realCountDown = 0;
                        thread.interrupt();
                        LogUtil.d("fight over");
                        if (listener != null) {
                            isneed = false;
                            listener.onOver();
                        }
                    }

                    // Example: 125 seconds gives minute 2 and second 5, shown as 02:05.
                    int minute = realCountDown / 60;
                    int second = realCountDown % 60;
                    String m;
                    String s;
                    // Minutes above 999 keep only their last three digits, so 1234 minutes shows
                    // as 234.
                    if (minute > 999) {
                        m = minute % 1000 + "";
                    } else {
                        if (minute < 10) {
                            m = "0" + minute;
                        } else {
                            m = minute + "";
                        }
                    }

                    if (second < 10) {
                        s = "0" + second;
                    } else {
                        s = second + "";
                    }
                    setText(m + ":" + s);
                    break;
                case 2:
                    //reduce ten seconds
                    if (realCountDown > 10) {
                        realCountDown = realCountDown - 10;
                    } else {
                        // Ten seconds or fewer clamps to zero instead of going negative; for
                        // example, 7 becomes 0.
                        realCountDown = 0;
                        thread.interrupt();
                        LogUtil.d("fight over");
                    }


                    // A cut that leaves zero also ends the countdown and calls the listener.
                    if (realCountDown == 0) {
                        thread.interrupt();
                        LogUtil.d("fight over");
                        if (listener != null) {
                            listener.onOver();
                        }

                    }

                    // Same mm:ss formatting as message 1.
                    int minute1 = realCountDown / 60;
                    int second1 = realCountDown % 60;
                    String m1;
                    String s1;
                    if (minute1 > 999) {
                        m1 = minute1 % 1000 + "";
                    } else {
                        if (minute1 < 10) {
                            m1 = "0" + minute1;
                        } else {
                            m1 = minute1 + "";
                        }
                    }

                    if (second1 < 10) {
                        s1 = "0" + second1;
                    } else {
                        s1 = second1 + "";
                    }
                    setText(m1 + ":" + s1);
                    break;
            }


            super.handleMessage(msg);
        }
    };


    public CountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shown until the first tick arrives.
        setText("00:00");

    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The interrupt breaks the ticking thread out of its sleep, which ends its loop.
        if (thread != null) {
            thread.interrupt();
        }
    }


    /**
     * Gate for sending ticks, cleared by stop() and by the zero path when a listener is set;
     * nothing sets it back to true.
     */
    boolean isneed = true;
    private Thread thread;


    public void setBegintime(String begintime, String time) {
        if (begintime != null) {
            LogUtil.d("begintime:" + begintime + "time:" + time);
            Date begin = toDate(begintime);
            Date now = new Date(System.currentTimeMillis());
            GregorianCalendar cal1 = new GregorianCalendar();
            GregorianCalendar cal2 = new GregorianCalendar();
            cal1.setTime(begin);
            cal2.setTime(now);
            // Elapsed whole seconds since begintime; for example, 90 000 ms gives 90, so a time of
            // "300" leaves 210.
            int pass = (int) (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / 1000;
            // time must be whole seconds as text, or parseInt throws.
            int countDown = Integer.parseInt(time);
            realCountDown = countDown - pass;
            // One ticking thread per view: later calls only reset the count, and the running
            // thread keeps ticking it.
            if (thread == null) {
                thread = new Thread(new MyThread());
                thread.start();
            }
        }
    }

    public void reducetenTime() {
        // The cut itself is applied by handler on its own thread, not on this short-lived one.
        new Thread() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        }.start();
    }

    public class MyThread implements Runnable {

        @Override
        public void run() {
            while (true) {    //当线程不中断执行循环
                try {
                    // Each pass sleeps one second and then sends one tick, so the count falls by
                    // about one per second.
                    if (isneed) {
                        Thread.sleep(1000);     //调用sleep()方法使线程进入阻塞状态
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                } catch (InterruptedException e) {      //在调用阻塞方法时正好线程被中断，则会抛出该异常，
                    e.printStackTrace();
                    break;                       //使线程退出循环体
                }
            }
        }
    }


    public void stop() {
        // Clears isneed, so no further ticks are sent and the text keeps its last value.
        isneed = false;
    }

    public static Date toDate(String sdate) {
        Date date = null;
        try {
            // Expects text such as the pattern yyyy-MM-dd HH:mm:ss; on a ParseException, null is
            // returned.
            date = dateFormater.get().parse(sdate);
        } catch (ParseException e) {

        }
        return date;
    }


    public void setListener(onCountDownOverListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the end of the countdown, run on handler's thread.
     */
    public interface onCountDownOverListener {
        void onOver();
    }
}
