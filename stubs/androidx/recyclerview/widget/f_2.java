/* Stand-in for a class that the served recyclerview library does not hold: empty. */
package androidx.recyclerview.widget;

public class f_2 {
}
