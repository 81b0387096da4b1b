// How the menu view places its pieces; here only how many there are.
package com.nightonke.boommenu;

public final class PiecePlace {
   private final int count;

   PiecePlace(int count) {
      this.count = count;
   }

   /** Number of pieces, one per menu entry. */
   public int pieceNumber() {
      return this.count;
   }
}
