// Stand-in for Google Play services' internal object wrapper (no public name).
package z5;

public interface j_2 {
}
