/*
 * Sorts a string array in place by a locale's collation order, using a recursive quicksort around
 * the middle element; a null locale becomes the platform default on first use.
 */
package netscape.nethelp.util;

/**
 * Sorts strings with the collation rules of a locale
 */

public class TextSort {

  private java.util.Locale m_Locale;


  public TextSort(java.util.Locale l) {
    m_Locale = l;
  }


  void QuickSort(String[] Str, int first, int last) throws Exception {

    int low = first;
    int high = last;

    if (m_Locale == null) m_Locale = java.util.Locale.getDefault();

    java.text.Collator coll = java.text.Collator.getInstance(m_Locale);
    if (last > first) {

      String pivot = Str [ (first + last) / 2 ]; // get middle value.

      // Scans close in from both ends and swap out-of-order pairs until the indices cross, leaving
      // each side ready to recurse.
      while (low <= high) {
        while ( (low < last) &&
                (coll.compare(Str [ low ] , pivot) < 0)) {
          low++;
        }
        while ( (high > first) &&
                (coll.compare(Str [ high ], pivot) > 0)) {
          high--;
        }
        if (low <= high) {
          swap(Str, low, high);
          low++;
          high--;
        }
      }

      if (first < high) {
        QuickSort(Str, first, high);
      }

      if (low < last) {
        QuickSort(Str, low, last);
      }
    }
  }

  private void swap(String[] MyArr, int i, int j) {

    String temp = MyArr [ i ];
    MyArr [ i ] = MyArr [ j ];
    MyArr [ j ] = temp;
  }

  /**
   * An empty array gives last = -1, so nothing is sorted.
   */
  public void sort (String[] myStr) throws Exception
    { QuickSort(myStr, 0 , myStr.length - 1);
    }
}
