// Stand-in for the chart library's bar entry (the library can't be had here): x position, value.
package q0;

public class c_2 {
  private final float x, y;

  public c_2(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public float getX() { return x; }

  public float getY() { return y; }
}
