// Stand-in for the chart library's bar data (the library can't be had here).
package q0;

public class a_2 extends h_2<u0.a_2> {
  public a_2(u0.a_2... dataSets) { super(dataSets); }
}
