/*
 * Holds a tic-tac-toe game as a 3x3 int grid where 1 is X, -1 is O and 0 is empty, together with
 * the player to move and an ordered move history. applyMove and undoMove keep grid, history and
 * current player in step, so undoing reverses the last apply. getValue scores a position by sign,
 * positive favouring player 1, and getValidMoves uses that score to offer no moves once a line is
 * complete. write and read move the whole state as bytes: nine cells, the current player, the move
 * count, then one byte per move.
 */
package edu.eltaria.edonadelli.OODesign.StrategyGames.TicTacToe;

import edu.eltaria.edonadelli.OODesign.StrategyGames.Board;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

public class TicTacToeBoard implements Board {
    /**
     * Indexed [row][col]; because marks are +1 and -1, a line summing to 3 or -3 is a win for that
     * player.
     */
    private int[][] board;
    /**
     * Always 1 or -1 after construction, so negating it passes the turn.
     */
    private int currentPlayer;
    private List<TicTacToeMove> moveHistory;

    final static int SIZE = 3;

    public class TicTacToeMove implements Move {

        /**
         * Zero-based indices in 0..2; fromString and toString convert to and from the 1-based text
         * form.
         */
        public int row, col;

        public TicTacToeMove(int row, int col) {
            this.row = row;
            this.col = col;
        }

        public TicTacToeMove(){}

        // Row in the high nibble, column in the low nibble of a single byte
        public void write(OutputStream os) throws IOException {
            // For example row 2, col 1 becomes 0x21, which works because both indices are below
            // 16.
            os.write(row << 4 | col);
        }

        public void read(InputStream is) throws IOException {
            int b = is.read();
            row = b >> 4;
            col = b & 0x0F;
        }

        public void fromString(String s) throws IOException {
            String[] parts = s.split(",");
            if (parts.length != 2) {
                throw new IOException("Invalid move string: " + s);
            }
            try {
                // Text "2,3" gives row 1 and col 2.
                row = Integer.parseInt(parts[0]) - 1;
                col = Integer.parseInt(parts[1]) - 1;
                if (row < 0 || row >= SIZE || col < 0 || col >= SIZE) {
                    throw new IOException("Invalid move string: " + s);
                }
            } catch (NumberFormatException e) {
                throw new IOException("Invalid move string: " + s);
            }
        }

        public String toString() {
        return (row+1) + "," + (col+1);
        }

        @Override
        public int compareTo(Move o) {
            TicTacToeMove other = (TicTacToeMove) o;
            // Orders moves row by row, so (0,2) sorts before (1,0).
            return (row - other.row != 0) ? row - other.row : col - other.col;
        }
    }

    public TicTacToeBoard() {
        board = new int[SIZE][SIZE];
        currentPlayer = 1;
        moveHistory = new LinkedList<>();
    }

    public Move createMove() throws IOException {
        return new TicTacToeMove();
    }

    public void applyMove(Move m) throws InvalidMoveException {
        // An empty history forces X to move first, whatever turn was left from earlier.
        if (moveHistory.size() == 0) {
            currentPlayer = 1;
        }
        TicTacToeMove move = (TicTacToeMove) m;
        // Only an occupied cell is rejected here; an index outside 0..2 fails on the array access
        // instead.
        if (board[move.row][move.col] != 0) {
            throw new InvalidMoveException("Invalid move: " + move);
        }
        board[move.row][move.col] = currentPlayer;
        // Stores its own copy, so later changes to the caller's move object do not alter the
        // history.
        moveHistory.add(new TicTacToeMove(move.row, move.col));
        currentPlayer *= -1;
    }

    public int getValue() {
        int[] rowTotals = new int[SIZE];
        int[] colTotals = new int[SIZE];
        int diag1 = 0, diag2 = 0;
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                rowTotals[i] += board[i][j];
                colTotals[j] += board[i][j];
                if (i == j) {
                    diag1 += board[i][j];
                }
                if (i + j == SIZE - 1) {
                    diag2 += board[i][j];
                }
            }
        }
        // Rows and columns are checked before diagonals, and player 1 is checked before player -1.
        for (int i = 0; i < SIZE; i++) {
            if (rowTotals[i] == SIZE || colTotals[i] == SIZE) {
                return 1000000;
            }
            if (rowTotals[i] == -SIZE || colTotals[i] == -SIZE) {
                return -1000000;
            }
        }
        if (diag1 == SIZE || diag2 == SIZE) {
            return 1000000;
        }
        if (diag1 == -SIZE || diag2 == -SIZE) {
            return -1000000;
        }
        // Reached only when no line is complete, so a full board scores 0 while a win on the ninth
        // move still scores as a win.
        if (moveHistory.size() == SIZE * SIZE) {
            return 0;
        }

        // Heuristic: count lines with two marks of one player
        int value = 0;
        for (int i = 0; i < SIZE; i++) {
            if (rowTotals[i] == SIZE - 1) {
                value += 1;
            }
            if (rowTotals[i] == -(SIZE - 1)) {
                value -= 1;
            }
            if (colTotals[i] == SIZE - 1) {
                value += 1;
            }
            if (colTotals[i] == -(SIZE - 1)) {
                value -= 1;
            }
        }
        if (diag1 == SIZE - 1) {
            value += 1;
        }
        if (diag1 == -(SIZE - 1)) {
            value -= 1;
        }
        if (diag2 == SIZE - 1) {
            value += 1;
        }
        if (diag2 == -(SIZE - 1)) {
            value -= 1;
        }
        return value;
    }

    public List<? extends Move> getValidMoves() {
        List<TicTacToeMove> moves = new LinkedList<>();
        // A completed line ends the game, so the returned list is empty.
        if (getValue() == 1000000 || getValue() == -1000000) {
            return moves;
        }
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                if (board[i][j] == 0) {
                    moves.add(new TicTacToeMove(i, j));
                }
            }
        }
        return moves;
    }
    public List<? extends Move> getMoveHistory() {
        // Returns the live list, so changes made by a caller also change this board's history.
        return moveHistory;
    }
    public void undoMove() {
        if (moveHistory.size() > 0) {
            // Removes the most recent move, the reverse of applyMove's append.
            TicTacToeMove move = moveHistory.remove(moveHistory.size() - 1);
            board[move.row][move.col] = 0;
            currentPlayer = -currentPlayer;
        }
    }
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                if (board[i][j] == 1) {
                    sb.append("X");
                } else if (board[i][j] == -1) {
                    sb.append("O");
                } else {
                    sb.append(" ");
                }
                if (j < SIZE - 1) {
                    sb.append("|");
                }
            }
            sb.append("\n");
            if (i < SIZE - 1) {
                sb.append("-----\n");
            }
        }
        return sb.toString();
    }

    // Cells are stored as 0 (empty), 1 (X) or 2 (O)
    public void write(OutputStream os) throws IOException {
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                if (board[i][j] == -1) {
                    os.write(2);
                } else {
                    os.write(board[i][j]);
                }
            }
        }
        // OutputStream.write keeps only the low byte, so -1 goes out as 255.
        os.write(currentPlayer);
        // At most nine moves, so the count fits in one byte.
        os.write(moveHistory.size());
        for (TicTacToeMove move : moveHistory) {
            move.write(os);
        }
    }

    public void read(InputStream is) throws IOException {
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                board[i][j] = is.read();
                if (board[i][j] == 2) {
                    board[i][j] = -1;
                }
            }
        }
        // The player was written as a single byte, so -1 comes back as 255
        currentPlayer = (byte) is.read();
        int numMoves = is.read();
        moveHistory.clear();
        for (int i = 0; i < numMoves; i++) {
            TicTacToeMove move = new TicTacToeMove();
            move.read(is);
            moveHistory.add(move);
            // For each replayed move, the current player is negated only when that move's cell
            // holds the current player's mark.
            currentPlayer = (currentPlayer == board[move.row][move.col]) ? -currentPlayer : currentPlayer;
        }
    }

    /**
     * Returns 1 when X is to move and -1 when O is to move.
     */
    public int getCurrentPlayer() {
        return currentPlayer;
    }
}
