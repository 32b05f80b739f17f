/*
 * Builds and updates the matrix for a two-phase simplex method over a linear objective and linear
 * constraints. The constructor normalizes the constraints, counts slack and artificial columns,
 * lays out the matrix with createTableau, finds the starting basis and names every column. pivot,
 * isOptimal, dropPhase1Artifacts and getSolution then all work on this shared matrix, on the two
 * basis arrays and on the name list. Every column offset is derived from numArtificialVariables
 * through getNumObjectiveFunctions, so changing that count moves every offset.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.optim.PointValuePair;
import org.apache.commons.math3.optim.linear.LinearConstraint;
import org.apache.commons.math3.optim.linear.LinearObjectiveFunction;
import org.apache.commons.math3.optim.linear.Relationship;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;
import org.apache.commons.math3.util.Precision;

public class SimplexTableau implements Serializable {
  public static final long serialVersionUID = -1369660067587938365L;
  public final LinearObjectiveFunction f;
  public final List<LinearConstraint> constraints;
  public final boolean restrictToNonNegative;
  public final List<String> variableNames;
  /**
   * Holds the count of EQ plus GEQ constraints until dropPhase1Artifacts sets it to 0.
   */
  public int numArtificialVariables;
  public final double epsilon;
  public final int maxUlps;
  /**
   * Kept out of default serialization; writeObject and readObject carry the matrix separately
   * through MatrixUtils.
   */
  public transient Array2DRowRealMatrix tableau;
  public final int numDecisionVariables;
  public final int numSlackVariables;
  /**
   * Indexed by column, RHS excluded: gives the row in which that column is basic, or -1.
   */
  public int[] basicVariables;
  /**
   * Indexed by row: gives the column that is basic in that row; rows never assigned keep the
   * default 0.
   */
  public int[] basicRows;

  public SimplexTableau(LinearObjectiveFunction f, Collection<LinearConstraint> constraints, GoalType goalType, boolean restrictToNonNegative, double epsilon, int maxUlps) {
    this.variableNames = new ArrayList();
    this.f = f;
    // Normalizing must come first, because the counts below read this.constraints and see the
    // relations as they are after any flips.
    this.constraints = this.normalizeConstraints(constraints);
    this.restrictToNonNegative = restrictToNonNegative;
    this.epsilon = epsilon;
    this.maxUlps = maxUlps;
    // When variables are not restricted to non-negative values, one extra column x- is added; each
    // free variable is later read as its own column value minus x-.
    this.numDecisionVariables = f.getCoefficients().getDimension() + (restrictToNonNegative?0:1);
    this.numSlackVariables = this.getConstraintTypeCounts(Relationship.LEQ) + this.getConstraintTypeCounts(Relationship.GEQ);
    // This count must be set before createTableau, since getNumObjectiveFunctions decides from it
    // whether a W row and a W column exist.
    this.numArtificialVariables = this.getConstraintTypeCounts(Relationship.EQ) + this.getConstraintTypeCounts(Relationship.GEQ);
    this.tableau = this.createTableau(goalType == GoalType.MAXIMIZE);
    // The basis search starts at the first slack column, so the objective and decision columns are
    // never basic at the start.
    this.initializeBasis(this.getSlackVariableOffset());
    this.initializeVariableNames();
  }

  private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
    // Default fields are read first, then the matrix, in the same order writeObject uses.
    // deserializeRealMatrix assigns the field named tableau by name, so renaming that field breaks
    // reading.
    ois.defaultReadObject();
    MatrixUtils.deserializeRealMatrix(this, "tableau", ois);
  }

  private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();
    MatrixUtils.serializeRealMatrix(this.tableau, oos);
  }

  /**
   * Columns, left to right, are W (only when artificials exist), Z, the decision columns including
   * x-, the slacks, the artificials and RHS. Rows are W (only when artificials exist), Z, then one
   * row per constraint. Example: x0 + x1 <= 4 and x0 >= 1 with non-negative variables need 2
   * slacks and 1 artificial, giving width 2+2+1+2+1 = 8 and height 2+2 = 4, with x0 at column 2,
   * s0 at 4, a0 at 6 and RHS at 7.
   */
  public Array2DRowRealMatrix createTableau(boolean maximize) {
    int width = this.numDecisionVariables + this.numSlackVariables + this.numArtificialVariables + this.getNumObjectiveFunctions() + 1;
    int height = this.constraints.size() + this.getNumObjectiveFunctions();
    Array2DRowRealMatrix matrix = new Array2DRowRealMatrix(height, width);
    if(this.getNumObjectiveFunctions() == 2) {
      matrix.setEntry(0, 0, -1.0D);
    }

    int zIndex = this.getNumObjectiveFunctions() == 1?0:1;
    // When maximizing, Z gets +1, the coefficients are negated and the constant is kept as is.
    // When minimizing, Z gets -1, the coefficients are kept and the constant is negated.
    matrix.setEntry(zIndex, zIndex, maximize?1.0D:-1.0D);
    RealVector objectiveCoefficients = maximize?this.f.getCoefficients().mapMultiply(-1.0D):this.f.getCoefficients();
    this.copyIntoRow(objectiveCoefficients.toArray(), matrix.getDataRef()[zIndex]);
    int assignmentColumn = width - 1;
    matrix.setEntry(zIndex, assignmentColumn, maximize?this.f.getConstantTerm():this.f.getConstantTerm() * -1.0D);
    if(!this.restrictToNonNegative) {
      // The x- column holds the negated sum of the coefficients, so c·x' - (Σc)·x- equals Σ c_i
      // (x'_i - x-); the same is done for every constraint row.
      matrix.setEntry(zIndex, this.getSlackVariableOffset() - 1, negativeSum(objectiveCoefficients));
    }

    int slackVar = 0;
    int artificialVar = 0;

    for(int i = 0; i < this.constraints.size(); ++i) {
      LinearConstraint constraint = this.constraints.get(i);
      int row = this.getNumObjectiveFunctions() + i;
      this.copyIntoRow(constraint.getCoefficients().toArray(), matrix.getDataRef()[row]);
      if(!this.restrictToNonNegative) {
        matrix.setEntry(row, this.getSlackVariableOffset() - 1, negativeSum(constraint.getCoefficients()));
      }

      matrix.setEntry(row, assignmentColumn, constraint.getValue());
      // An LEQ row gets slack +1, which makes that slack basic at the start. A GEQ row gets -1,
      // which is not basic. An EQ row gets no slack.
      if(constraint.getRelationship() == Relationship.LEQ) {
        matrix.setEntry(row, this.getSlackVariableOffset() + slackVar++, 1.0D);
      } else if(constraint.getRelationship() == Relationship.GEQ) {
        matrix.setEntry(row, this.getSlackVariableOffset() + slackVar++, -1.0D);
      }

      // The artificial column gets 1 in row 0 and in this row; subtracting this row from row 0
      // zeroes row 0 in that column, which leaves the artificial basic. In the example, row 0
      // becomes -1, 0, -1, 0, 0, 1, 0, -1.
      if(constraint.getRelationship() == Relationship.EQ || constraint.getRelationship() == Relationship.GEQ) {
        matrix.setEntry(0, this.getArtificialVariableOffset() + artificialVar, 1.0D);
        matrix.setEntry(row, this.getArtificialVariableOffset() + artificialVar, 1.0D);
        matrix.setRowVector(0, matrix.getRowVector(0).subtract(matrix.getRowVector(row)));
        ++artificialVar;
      }
    }

    return matrix;
  }

  /**
   * Returns 2 (W and Z) while artificial columns exist and 1 otherwise; this also equals the index
   * of the first decision column.
   */
  public final int getNumObjectiveFunctions() {
    return this.numArtificialVariables > 0?2:1;
  }

  public final int getConstraintTypeCounts(Relationship relationshipType) {
    int count = 0;
    Iterator iterator = this.constraints.iterator();

    while(iterator.hasNext()) {
      LinearConstraint constraint = (LinearConstraint)iterator.next();
      if(constraint.getRelationship() == relationshipType) {
        ++count;
      }
    }

    return count;
  }

  public final int getNumArtificialVariables() {
    return this.numArtificialVariables;
  }

  /**
   * x-, when present, sits just before this column, at this offset minus 1.
   */
  public final int getSlackVariableOffset() {
    return this.getNumObjectiveFunctions() + this.numDecisionVariables;
  }

  public final int getArtificialVariableOffset() {
    return this.getNumObjectiveFunctions() + this.numDecisionVariables + this.numSlackVariables;
  }

  /**
   * Names match the columns one for one. getSolution finds columns by these names and
   * dropPhase1Artifacts removes names along with their columns, so this order must match
   * createTableau.
   */
  public void initializeVariableNames() {
    if(this.getNumObjectiveFunctions() == 2) {
      this.variableNames.add("W");
    }

    this.variableNames.add("Z");

    int i;
    for(i = 0; i < this.getOriginalNumDecisionVariables(); ++i) {
      this.variableNames.add("x" + i);
    }

    if(!this.restrictToNonNegative) {
      this.variableNames.add("x-");
    }

    for(i = 0; i < this.getNumSlackVariables(); ++i) {
      this.variableNames.add("s" + i);
    }

    for(i = 0; i < this.getNumArtificialVariables(); ++i) {
      this.variableNames.add("a" + i);
    }

    this.variableNames.add("RHS");
  }

  public void dropPhase1Artifacts() {
    if (this.getNumArtificialVariables() == 0) {
      return;
    }
    // drop the W column, columns with positive cost and artificial variables that are not basic
    Set<Integer> columnsToDrop = new TreeSet<Integer>();
    columnsToDrop.add(0);
    for (int i = this.getNumObjectiveFunctions(); i < this.getArtificialVariableOffset(); ++i) {
      // Entries within epsilon of zero count as zero, and those columns are kept.
      if (Precision.compareTo(this.getEntry(0, i), 0.0D, this.epsilon) > 0) {
        columnsToDrop.add(i);
      }
    }
    for (int i = 0; i < this.getNumArtificialVariables(); ++i) {
      int col = this.getArtificialVariableOffset() + i;
      if (this.getBasicVariable(col) == null) {
        columnsToDrop.add(col);
      }
    }

    // The new matrix has one row fewer, because the W row is dropped, and one column fewer for
    // each dropped index; copying starts at row 1.
    double[][] matrix = new double[this.getHeight() - 1][this.getWidth() - columnsToDrop.size()];
    for (int i = 1; i < this.getHeight(); ++i) {
      int col = 0;
      for (int j = 0; j < this.getWidth(); ++j) {
        if (!columnsToDrop.contains(j)) {
          matrix[i - 1][col++] = this.getEntry(i, j);
        }
      }
    }

    // Names are removed from the highest index down, so earlier removals do not shift later ones;
    // intValue selects List.remove(int) rather than remove(Object).
    Integer[] drop = columnsToDrop.toArray(new Integer[columnsToDrop.size()]);
    for (int i = drop.length - 1; i >= 0; --i) {
      this.variableNames.remove(drop[i].intValue());
    }

    this.tableau = new Array2DRowRealMatrix(matrix);
    // Setting the count to zero makes getNumObjectiveFunctions return 1. The basis search then
    // starts at column 1, which is the first decision column now that Z is column 0.
    this.numArtificialVariables = 0;
    this.initializeBasis(this.getNumObjectiveFunctions());
  }

  public final double getEntry(int row, int column) {
    return this.tableau.getEntry(row, column);
  }

  /**
   * Writes straight into the matrix row, starting at the first decision column.
   */
  public final void copyIntoRow(double[] src, double[] row) {
    System.arraycopy(src, 0, row, this.getNumObjectiveFunctions(), src.length);
  }

  public List<LinearConstraint> normalizeConstraints(Collection<LinearConstraint> originalConstraints) {
    ArrayList normalized = new ArrayList(originalConstraints.size());
    Iterator iterator = originalConstraints.iterator();

    while(iterator.hasNext()) {
      LinearConstraint constraint = (LinearConstraint)iterator.next();
      normalized.add(this.normalize(constraint));
    }

    return normalized;
  }

  /**
   * A negative right side is flipped: -x0 <= -3 becomes x0 >= 3, the relation is reversed and EQ
   * stays EQ. Otherwise an equal new constraint is returned, so every right side ends up
   * non-negative.
   */
  public final LinearConstraint normalize(LinearConstraint constraint) {
    return constraint.getValue() < 0.0D?new LinearConstraint(constraint.getCoefficients().mapMultiply(-1.0D), constraint.getRelationship().oppositeRelationship(), -1.0D * constraint.getValue()):new LinearConstraint(constraint.getCoefficients(), constraint.getRelationship(), constraint.getValue());
  }

  public final int getOriginalNumDecisionVariables() {
    return this.f.getCoefficients().getDimension();
  }

  public final int getWidth() {
    return this.tableau.getColumnDimension();
  }

  public final int getHeight() {
    return this.tableau.getRowDimension();
  }

  /**
   * Returns the backing array rather than a copy; divideRow and subtractRowMultiple depend on
   * writing through it.
   */
  public final double[] getRow(int row) {
    return this.tableau.getDataRef()[row];
  }

  public Integer getBasicVariable(int col) {
    int row = this.basicVariables[col];
    return row == -1?null:Integer.valueOf(row);
  }

  public int getBasicRow(int col) {
    return this.basicRows[col];
  }

  /**
   * Row 0 is W during phase one and Z afterwards. The method returns false only when some entry
   * from the first decision column up to RHS is below zero by more than epsilon; with an epsilon
   * of 1e-6, an entry of -1e-9 counts as zero.
   */
  public boolean isOptimal() {
    double[] objectiveFunctionRow = this.getRow(0);
    int end = this.getRhsOffset();
    for (int i = this.getNumObjectiveFunctions(); i < end; ++i) {
      double entry = objectiveFunctionRow[i];
      if (Precision.compareTo(entry, 0.0, this.epsilon) >= 0) continue;
      return false;
    }
    return true;
  }

  public PointValuePair getSolution() {
    int negativeVarColumn = this.variableNames.indexOf("x-");
    Integer negativeVarBasicRow = negativeVarColumn > 0?this.getBasicVariable(negativeVarColumn):null;
    // This is the value of x-: the RHS of its basic row, or 0 when x- is absent or not basic.
    double mostNegative = negativeVarBasicRow == null?0.0D:this.getEntry(negativeVarBasicRow.intValue(), this.getRhsOffset());
    HashSet basicRows = new HashSet();
    double[] coefficients = new double[this.getOriginalNumDecisionVariables()];

    // Rules per variable: a column removed by dropPhase1Artifacts gives 0. A column basic in row 0
    // gives 0. A column whose row was already claimed by an earlier variable, or a nonbasic
    // column, gives 0 minus x-. Otherwise the value is the RHS of its row minus x-. Example: x-
    // basic with RHS 3 and x0 basic with RHS 5 give x0 = 2, while a nonbasic x1 gives -3.
    for(int i = 0; i < coefficients.length; ++i) {
      int colIndex = this.variableNames.indexOf("x" + i);
      if(colIndex < 0) {
        coefficients[i] = 0.0D;
      } else {
        Integer basicRow = this.getBasicVariable(colIndex);
        if(basicRow != null && basicRow.intValue() == 0) {
          coefficients[i] = 0.0D;
        } else if(basicRows.contains(basicRow)) {
          coefficients[i] = 0.0D - (this.restrictToNonNegative?0.0D:mostNegative);
        } else {
          basicRows.add(basicRow);
          coefficients[i] = (basicRow == null?0.0D:this.getEntry(basicRow.intValue(), this.getRhsOffset())) - (this.restrictToNonNegative?0.0D:mostNegative);
        }
      }
    }

    // The value is computed from the original objective, constant term included, rather than read
    // from the matrix.
    return new PointValuePair(coefficients, this.f.value(coefficients));
  }

  @Override
  public boolean equals(Object other) {
    // Compares the settings, counts, objective, constraints and matrix; variableNames and the
    // basis arrays are not compared.
    return this == other?true:(other instanceof SimplexTableau?(this.restrictToNonNegative != ((SimplexTableau)other).restrictToNonNegative?false:(this.numDecisionVariables != ((SimplexTableau)other).numDecisionVariables?false:(this.numSlackVariables != ((SimplexTableau)other).numSlackVariables?false:(this.numArtificialVariables != ((SimplexTableau)other).numArtificialVariables?false:(this.epsilon != ((SimplexTableau)other).epsilon?false:(this.maxUlps != ((SimplexTableau)other).maxUlps?false:(!this.f.equals(((SimplexTableau)other).f)?false:(!this.constraints.equals(((SimplexTableau)other).constraints)?false:this.tableau.equals(((SimplexTableau)other).tableau))))))))):false);
  }

  @Override
  public int hashCode() {
    // XOR over the same fields that equals compares, so equal tableaux hash alike.
    return Boolean.valueOf(this.restrictToNonNegative).hashCode() ^ this.numDecisionVariables ^ this.numSlackVariables ^ this.numArtificialVariables ^ new Double(this.epsilon).hashCode() ^ this.maxUlps ^ this.f.hashCode() ^ this.constraints.hashCode() ^ this.tableau.hashCode();
  }

  /**
   * Rebuilds both basis arrays from scratch by scanning columns from start_i up to, but not
   * including, RHS; columns before start_i stay -1.
   */
  public final void initializeBasis(int start_i) {
    this.basicVariables = new int[this.getWidth() - 1];
    this.basicRows = new int[this.getHeight()];
    Arrays.fill(this.basicVariables, -1);

    for (int i = start_i; i < this.getWidth() - 1; ++i) {

      Integer row = this.findBasicRow(i);

      if (row == null) continue;

      this.basicVariables[i] = row;
      this.basicRows[row] = i;
    }
  }


  /**
   * A column is basic only when exactly one entry is 1 and every other entry is 0, both within
   * maxUlps. For example, (0, 1, 0) gives row 1, while (0, 1, 1), (0, 2, 0) and an all-zero column
   * give null.
   */
  public final Integer findBasicRow(int col) {
    Integer row = null;
    for (int i = 0; i < this.getHeight(); ++i) {
      double entry = this.getEntry(i, col);
      if (Precision.equals(entry, 1.0, this.maxUlps) && row == null) {
        row = i;
        continue;
      }
      if (!Precision.equals(entry, 0.0, this.maxUlps)) {
        return null;
      }
    }
    return row;
  }

  /**
   * Requires a non-zero entry at (row, col). It scales the pivot row so that entry becomes 1, then
   * clears col from every other row, the objective rows included.
   */
  public void pivot(int col, int row) {
    // The pivot value is read once and passed in, because the row is changed in place and the
    // pivot entry becomes 1 partway through the division.
    this.divideRow(row, this.tableau.getEntry(row, col));
    for (int i = 0; i < this.getHeight(); ++i) {
      if (i == row) continue;
      double multiplier = this.tableau.getEntry(i, col);
      if (multiplier == 0.0) continue;
      this.subtractRowMultiple(i, row, multiplier);
    }
    // The column that was basic in this row loses that status before col takes it, which keeps
    // both arrays consistent.
    int previousBasicVariable = this.getBasicRow(row);
    this.basicVariables[previousBasicVariable] = -1;
    this.basicVariables[col] = row;
    this.basicRows[row] = col;
  }

  /**
   * Returns the sum negated; for example, [2, 3] gives -5.
   */
  public static double negativeSum(RealVector vector) {
    final double[] data = vector.toArray();
    double sum = 0.0D;
    int dataLength = data.length;

    for(int index = 0; index < dataLength; ++index) {
      double entry = data[index];
      sum -= entry;
    }

    return sum;
  }

  public final int getRhsOffset() {
    return this.getWidth() - 1;
  }

  public final int getNumSlackVariables() {
    return this.numSlackVariables;
  }

  /**
   * Divides in place through the backing row array.
   */
  public void divideRow(int dividendRow, double divisor) {
    double row_values[] = this.getRow(dividendRow);
    for (int j=0; j < this.getWidth(); ++j) {
      row_values[j] /= divisor;
    }
  }

  /**
   * Sets minuendRow to minuendRow minus multiple times subtrahendRow, in place.
   */
  public void subtractRowMultiple(int minuendRow, int subtrahendRow, double multiple) {
    double row_values[] = this.getRow(minuendRow);
    double row2_values[] = this.getRow(subtrahendRow);
    for (int j=0; j < this.getWidth(); ++j) {
      row_values[j] -= multiple*row2_values[j];
    }
  }
}
