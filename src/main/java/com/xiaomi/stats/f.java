/*
 * Singleton that queues stat items and, while a timed enable window is open, packs them into a
 * payload capped by serialized size. a(int) opens or refreshes the window from a duration in
 * seconds, g closes it once expired, and d reports whether the window is open and items are
 * pending. e calls b with a limit of 375 or 750 and takes items from the end of the queue.
 * a(XMPushService) must run first, because b, e and f all dereference e_3.
 */
package com.xiaomi.stats;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.at;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.thrift.protocol.k;

public class f {
    private String a_4;
    private int c;
    private boolean b_3 = false;
    private e e_3;
    private long d_3;
    private com.xiaomi.channel.commonutils.stats.a f_3 = com.xiaomi.channel.commonutils.stats.a.a();

    /**
     * When item.a is 0, item.c is used as-is if it has the right type, otherwise null is returned.
     * When item.a is non-zero, it and item.b are copied into a new counter stat built by f.
     */
    private com.xiaomi.push.thrift.b a(com.xiaomi.channel.commonutils.stats.a.a_2 item) {
        com.xiaomi.push.thrift.b stat = null;
        if (item.a == 0) {
            if (item.c instanceof com.xiaomi.push.thrift.b) {
                stat = (com.xiaomi.push.thrift.b) item.c;
            }
        } else {
            stat = f();
            stat.a(com.xiaomi.push.thrift.a.CHANNEL_STATS_COUNTER.a());
            stat.c(item.a);
            stat.c(item.b);
        }
        return stat;
    }

    public static f a() {
        return a.a;
    }

    // Collects pending stats, newest first, until the serialized size exceeds the limit.
    private com.xiaomi.push.thrift.c b(int i) {
        List<com.xiaomi.push.thrift.b> stats = new ArrayList<>();
        com.xiaomi.push.thrift.c payload = new com.xiaomi.push.thrift.c(this.a_4, stats);
        if (!com.xiaomi.channel.commonutils.network.d.f(this.e_3.a_4)) {
            payload.a(com.xiaomi.channel.commonutils.android.e.f(this.e_3.a_4));
        }
        // The buffer starts at capacity i, and the header is serialized first, so it counts toward
        // the limit.
        org.apache.thrift.transport.b buffer = new org.apache.thrift.transport.b(i);
        org.apache.thrift.protocol.e protocol = new k.a().a(buffer);
        try {
            payload.b(protocol);
        } catch (org.apache.thrift.f ignored) {
        }
        LinkedList<com.xiaomi.channel.commonutils.stats.a.a_2> items = this.f_3.c();
        try {
            while (items.size() > 0) {
                com.xiaomi.push.thrift.b stat = a(items.getLast());
                if (stat != null) {
                    stat.b(protocol);
                }
                // The item that pushes the size past i has already been serialized but is neither
                // added nor removed, so it stays queued for the next call.
                if (buffer.f_() > i) {
                    break;
                }
                if (stat != null) {
                    stats.add(stat);
                }
                // Items that convert to null are still removed, so they are dropped without being
                // sent.
                items.removeLast();
            }
        } catch (NoSuchElementException ignored) {
        } catch (org.apache.thrift.f ignored) {
        }
        return payload;
    }

    public static e b() {
        e result;
        // Locks on the singleton so this read is ordered with the synchronized a(XMPushService)
        // that assigns e_3.
        synchronized (a.a) {
            result = a.a.e_3;
        }
        return result;
    }

    private void g() {
        // The window closes once more than c ms have passed since d_3.
        if (this.b_3 && System.currentTimeMillis() - this.d_3 > ((long) this.c)) {
            this.b_3 = false;
            this.d_3 = 0;
        }
    }

    /**
     * Seconds become ms in long arithmetic and are capped at 604800000. Example: 3600 gives
     * 3,600,000, while 1,000,000 gives 1e9, which is capped. The start time resets only when the
     * duration changes or the window was closed. Non-positive input is ignored.
     */
    public void a(int i) {
        int i2 = 604800000;
        if (i > 0) {
            long i3 = ((long) i) * 1000;
            if (i3 <= 604800000) {
                i2 = (int) i3;
            }
            if (this.c != i2 || !this.b_3) {
                this.b_3 = true;
                this.d_3 = System.currentTimeMillis();
                this.c = i2;
                com.xiaomi.channel.commonutils.logger.b.c("enable dot duration = " + i2 + " start = " + this.d_3);
            }
        }
    }

    public synchronized void a(XMPushService xMPushService) {
        this.e_3 = new e(xMPushService);
        this.a_4 = "";
        at.a().a(new g(this));
    }

    synchronized void a(com.xiaomi.push.thrift.b stat) {
        this.f_3.a(stat);
    }

    public boolean c() {
        return this.b_3;
    }

    boolean d() {
        g();
        return this.b_3 && this.f_3.b() > 0;
    }

    synchronized com.xiaomi.push.thrift.c e() {
        com.xiaomi.push.thrift.c payload = null;
        if (d()) {
            // The limit is 375 when d.f on e_3.a_4 is false, otherwise 750. It returns null when
            // d() reports nothing to send.
            payload = b(!com.xiaomi.channel.commonutils.network.d.f(this.e_3.a_4) ? 375 : 750);
        }
        return payload;
    }

    synchronized com.xiaomi.push.thrift.b f() {
        com.xiaomi.push.thrift.b stat;
        stat = new com.xiaomi.push.thrift.b();
        stat.a(com.xiaomi.channel.commonutils.network.d.k(this.e_3.a_4));
        stat.a_4 = 0;
        stat.c = 1;
        // The timestamp is in whole seconds since the epoch.
        stat.d((int) (System.currentTimeMillis() / 1000));
        if (this.e_3.b_3 != null) {
            stat.e(this.e_3.b_3.f());
        }
        return stat;
    }

    // Lazy singleton holder.
    static class a {
        static final f a = new f();
    }
}
