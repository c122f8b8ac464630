/*
 * Scores a QR module matrix under four penalty rules and tells which modules each of the eight
 * mask patterns covers. The run, block, finder and balance scorers each read the matrix's byte
 * array, indexed [row][column] with 1 as dark and 0 as light, and return an int. None of them
 * keeps state, so they can be called in any order. isMaskedBit stands apart from them, mapping a
 * pattern number and a position to a yes or no.
 */
package com.syderix.core.qrcode.encoder;

import com.google.zxing.qrcode.encoder.ByteMatrix;

final class MaskUtil {

	  // 罚分N1
	  private static final int N1 = 3;
	  // 罚分N2
	  private static final int N2 = 3;
	  // 罚分N3
	  private static final int N3 = 40;
	  // 罚分N4
	  private static final int N4 = 10;
	  
	  private MaskUtil() {
	  }

	  /**
	   * Scores each row (isHorizontal) or each column. A run of n >= 5 equal cells adds N1 + (n -
	   * 5), so a run of 7 adds 3 + 2 = 5. For columns the loop bounds swap and cells are read as
	   * bits[j][i].
	   */
	  private static int calculateRunPenaltyAxis(ByteMatrix matrix, boolean isHorizontal) {
		    int row = isHorizontal ? matrix.getHeight() : matrix.getWidth();
		    int col = isHorizontal ? matrix.getWidth() : matrix.getHeight();
		    byte[][] bits = matrix.getArray();
		    int penalty = 0;
		    for (int i = 0; i < row; ++i) {
		      int numSameBitCells = 0;
		      // -1 matches neither 0 nor 1, so the first cell of each line opens a new run.
		      byte prevBit = -1;
		      for (int j = 0; j < col; ++j) {
		        byte bit = isHorizontal ? bits[i][j] : bits[j][i];
		        if (bit == prevBit) {
		          numSameBitCells++;
		        } else {
		          if (numSameBitCells >= 5) {
		            penalty += N1 + (numSameBitCells - 5);
		          }
		          numSameBitCells = 1;  // Include the cell itself.
		          prevBit = bit;
		        }
		      }
		      // A run that reaches the end of the line is never closed by a different bit, so it
		      // is scored here instead.
		      if (numSameBitCells >= 5) {
		        penalty += N1 + (numSameBitCells - 5);
		      }
		    }
		    return penalty;
		  }

		  /**
		   * 评估连续相同颜色块的惩罚分
		   */
		  static int calculateRunPenalty(ByteMatrix matrix) {
		    return calculateRunPenaltyAxis(matrix, true) +
		      calculateRunPenaltyAxis(matrix, false);
		  }

		  /**
		   * Counts each 2x2 square of equal cells, overlapping squares included, so a uniform 3x3
		   * area holds 4 squares and scores 12. The loops stop one short of each edge so that i +
		   * 1 and j + 1 stay in bounds.
		   */
		  static int calculateBlockPenalty(ByteMatrix matrix) {
			    byte[][] bits = matrix.getArray();
			    int cols = matrix.getWidth();
			    int rows = matrix.getHeight();
			    int penalty = 0;
			    for (int i = 0; i < rows - 1; ++i) {
			      for (int j = 0; j < cols - 1; ++j) {
			        int value = bits[i][j];
			        if (value == bits[i][j + 1] && value == bits[i + 1][j] &&
			          value == bits[i + 1][j + 1]) {
			          penalty++;
			        }
			      }
			    }
			    return N2 * penalty;
			  }

	  /**
	   * Adds N3 for each 1011101 sequence, per row and per column, that has four light cells right
	   * after it or right before it. The bounds checks come first in each && chain, so
	   * short-circuiting keeps every index in range. Because the two sides are joined by ||, light
	   * cells on both sides still score only once.
	   */
	  static int calculateFinderPenalty(ByteMatrix matrix) {
		    byte[][] bits = matrix.getArray();
		    int cols = matrix.getWidth();
		    int rows = matrix.getHeight();
		    int penalty = 0;
		    for (int i = 0; i < rows; ++i) {
		      for (int j = 0; j < cols; ++j) {
		        byte[] bitsJ = bits[i];
		        if (j + 6 < cols &&
		          bitsJ[j] == 1 &&
		          bitsJ[j + 1] == 0 &&
		          bitsJ[j + 2] == 1 &&
		          bitsJ[j + 3] == 1 &&
		          bitsJ[j + 4] == 1 &&
		          bitsJ[j + 5] == 0 &&
		          bitsJ[j + 6] == 1 &&
		          ( // Finder恒定是以下两种状态之一：
		            (j + 10 < cols &&
		              bitsJ[j + 7] == 0 &&
		              bitsJ[j + 8] == 0 &&
		              bitsJ[j + 9] == 0 &&
		              bitsJ[j + 10] == 0) ||
		              (j - 4 >= 0 &&
		                bitsJ[j - 1] == 0 &&
		                bitsJ[j - 2] == 0 &&
		                bitsJ[j - 3] == 0 &&
		                bitsJ[j - 4] == 0))) {
		          penalty += N3;
		        }
		        if (i + 6 < rows &&
		          bits[i][j] == 1 &&
		          bits[i + 1][j] == 0 &&
		          bits[i + 2][j] == 1 &&
		          bits[i + 3][j] == 1 &&
		          bits[i + 4][j] == 1 &&
		          bits[i + 5][j] == 0 &&
		          bits[i + 6][j] == 1 &&
		          ( // Finder恒定是以下两种状态之一：
		            (i + 10 < rows &&
		              bits[i + 7][j] == 0 &&
		              bits[i + 8][j] == 0 &&
		              bits[i + 9][j] == 0 &&
		              bits[i + 10][j] == 0) ||
		              (i - 4 >= 0 &&
		                bits[i - 1][j] == 0 &&
		                bits[i - 2][j] == 0 &&
		                bits[i - 3][j] == 0 &&
		                bits[i - 4][j] == 0))) {
		          penalty += N3;
		        }
		      }
		    }
		    return penalty;
		  }

		  /**
		   * The penalty is (int)(|darkRatio - 0.5| * 20) * N4, so 75% dark gives 0.25 * 20 = 5,
		   * times 10 = 50. The cast truncates, so anything less than 5% away from half scores 0.
		   * An empty matrix gives 0/0 = NaN, which the cast turns into 0.
		   */
		  static int calculateBalancePenalty(ByteMatrix matrix) {
		    int numDarkCells = 0;
		    byte[][] bits = matrix.getArray();
		    int cols = matrix.getWidth();
		    int rows = matrix.getHeight();
		    for (int i = 0; i < rows; ++i) {
		      byte[] bitsI = bits[i];
		      for (int j = 0; j < cols; ++j) {
		        if (bitsI[j] == 1) {
		          numDarkCells += 1;
		        }
		      }
		    }
		    int numTotalCells = matrix.getHeight() * matrix.getWidth();
		    double darkRatio = (double) numDarkCells / numTotalCells;
		    return ((int) (Math.abs(darkRatio - 0.5) * 20)) * N4;
		  }

		  /**
		   * 判断掩码的规则是否掩盖(mask)掉了模块(i, j)，i 为行，j 为列
		   */
		  static boolean isMaskedBit(int maskPattern, int j, int i) {
		    // Parameters arrive column (j) first, then row (i). A module is masked when temp ends
		    // at 0. Here & 1 and >>> 1 equal mod 2 and / 2 for non-negative positions. For pattern
		    // 4 at i = 2, j = 3: (1 + 1) & 1 = 0, so the module is masked.
		    int temp;
		    switch (maskPattern) {
		      case 0:
		        // (i + j) mod 2 == 0
		        temp = (i + j) & 1;
		        break;
		      case 1:
		        // i mod 2 == 0
		        temp = i & 1;
		        break;
		      case 2:
		        // j mod 3 == 0
		        temp = j % 3;
		        break;
		      case 3:
		        // (i + j) mod 3 == 0
		        temp = (i + j) % 3;
		        break;
		      case 4:
		        // ((i / 2) + (j / 3)) mod 2 == 0
		        temp = ((i >>> 1) + (j / 3)) & 1;
		        break;
		      case 5:
		        // (ij)mod 2 + (ij)mod 3 == 0
		        temp = i * j;
		        // Both terms are non-negative, so the sum is 0 only when i * j is divisible by 6.
		        temp = (temp & 1) + (temp % 3);
		        break;
		      case 6:
		        // ((ij)mod 2 + (ij)mod 3) mod 2 == 0
		        temp = i * j;
		        temp = ((temp & 1) + (temp % 3)) & 1;
		        break;
		      case 7:
		        // ((i+j)mod 2 + (ij)mod 3) mod 2 == 0
		        temp = i * j;
		        temp = (temp % 3) + ((i + j) & 1);
		        temp = temp & 1;
		        break;
		      default:
		        throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
		    }
		    return temp == 0;
		  }
}
