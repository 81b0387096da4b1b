// Stand-in for Google Mobile Ads' initialization listener (shortened name c).
package h.c.b.d.a.y;

public interface c {
    void a(b initializationStatus);
}
