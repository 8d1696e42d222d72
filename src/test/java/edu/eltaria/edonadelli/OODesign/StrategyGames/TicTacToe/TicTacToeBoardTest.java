/*
 * Tests a tic-tac-toe board through the generic Board interface: parsing moves from strings,
 * applying and undoing them, rendering, scoring, listing valid moves, and writing boards and moves
 * to byte streams. The play helpers build each position by parsing every string into a fresh move
 * from createMove and applying the moves in order. Player 1 (X) starts and turns alternate with -1
 * (O). No test shares state with another, since each one builds its own boards.
 */
package edu.eltaria.edonadelli.OODesign.StrategyGames.TicTacToe;

import edu.eltaria.edonadelli.OODesign.StrategyGames.Board;
import org.junit.Assert;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TicTacToeBoardTest {
    @Test
    public void testMove() {
        Assert.assertEquals(1+1, 2);
        TicTacToeBoard board = new TicTacToeBoard();
        // The non-static inner class needs an enclosing board, hence board.new.
        TicTacToeBoard.TicTacToeMove move = board.new TicTacToeMove(1, 2) ;
        // The constructor takes zero-based row and column directly, unlike fromString.
        Assert.assertEquals(1, move.row);
        Assert.assertEquals(2, move.col);
    }

    private static Board play(String... moves) throws Exception {
        return play(new TicTacToeBoard(), moves);
    }

    /**
     * Continues from the given board, so testWriteRead can keep playing on a restored board; a bad
     * string or occupied cell throws out of the helper.
     */
    private static Board play(Board board, String... moves) throws Exception {
        for (String s : moves) {
            Board.Move move = board.createMove();
            move.fromString(s);
            board.applyMove(move);
        }
        return board;
    }

    @Test
    public void testFromString() throws Exception {
        TicTacToeBoard.TicTacToeMove move = (TicTacToeBoard.TicTacToeMove) new TicTacToeBoard().createMove();
        // Strings are one-based row,column: "2,3" becomes row 1, column 2.
        move.fromString("2,3");
        Assert.assertEquals(1, move.row);
        Assert.assertEquals(2, move.col);
        // A zero coordinate, a missing column and non-numeric text must each be rejected with
        // IOException.
        for (String bad : new String[] {"0,1", "1", "a,b"}) {
            Assert.assertThrows(IOException.class, () -> move.fromString(bad));
        }
    }

    @Test
    public void testApplyMoveAndToString() throws Exception {
        // After X's first move the turn passes from 1 to -1.
        Assert.assertEquals(-1, play("1,1").getCurrentPlayer());
        Board board = play("1,1", "2,2");
        Assert.assertEquals(1, board.getCurrentPlayer());
        // X at the top-left, O in the centre, rows separated by dashed lines.
        String drawn = "X| | \n-----\n |O| \n-----\n | | \n";
        Assert.assertEquals(drawn, board.toString());
        Board.Move taken = board.createMove();
        taken.fromString("2,2");
        // An occupied cell is rejected, and the checks below confirm the board, turn and history
        // are left unchanged.
        Assert.assertThrows(Board.InvalidMoveException.class, () -> board.applyMove(taken));
        Assert.assertEquals(drawn, board.toString());
        Assert.assertEquals(1, board.getCurrentPlayer());
        Assert.assertEquals(2, board.getMoveHistory().size());
    }

    @Test
    public void testGetValue() throws Exception {
        // X completes row 1, scoring +1000000; O's completed row 2 below scores -1000000.
        Assert.assertEquals(1000000, play("1,1", "2,1", "1,2", "2,2", "1,3").getValue());
        Assert.assertEquals(-1000000, play("1,1", "2,1", "1,2", "2,2", "3,3", "2,3").getValue());
        // The board fills, but X's last move completes column 3, so it scores as a win rather than
        // a draw.
        Assert.assertEquals(1000000, play("1,1", "1,2", "1,3", "2,1", "2,3", "2,2", "3,2", "3,1", "3,3").getValue());
        Assert.assertEquals(0, play("1,1", "2,2", "1,2", "1,3", "3,1", "2,1", "2,3", "3,2", "3,3").getValue());
        // X has two open lines (row 1, column 1), O one (row 3).
        Assert.assertEquals(1, play("1,1", "3,3", "1,2", "3,2", "2,1").getValue());
    }

    @Test
    public void testGetValidMoves() throws Exception {
        // Empty cells are listed in row-major order, printed one-based.
        Assert.assertEquals("[1,2, 1,3, 2,1, 2,3, 3,1, 3,2, 3,3]", play("1,1", "2,2").getValidMoves().toString());
        // Once X has won, no moves are offered.
        Assert.assertTrue(play("1,1", "2,1", "1,2", "2,2", "1,3").getValidMoves().isEmpty());
    }

    @Test
    public void testUndoMove() throws Exception {
        Board board = play("1,1", "2,2");
        // Undo drops O's centre move, returning the turn to O and freeing eight cells.
        board.undoMove();
        Assert.assertEquals("[1,1]", board.getMoveHistory().toString());
        Assert.assertEquals(-1, board.getCurrentPlayer());
        Assert.assertEquals(8, board.getValidMoves().size());
        board = new TicTacToeBoard();
        // Undo on an empty board leaves history and turn untouched without throwing.
        board.undoMove();
        Assert.assertTrue(board.getMoveHistory().isEmpty());
        Assert.assertEquals(1, board.getCurrentPlayer());
    }

    @Test
    public void testWriteRead() throws Exception {
        // One saved board has X to move and the other O, so both turn values are restored.
        for (Board saved : new Board[] {play("1,1", "2,2"), play("1,1", "2,2", "1,2")}) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            saved.write(os);
            Board board = new TicTacToeBoard();
            board.read(new ByteArrayInputStream(os.toByteArray()));
            Assert.assertEquals(saved.toString(), board.toString());
            Assert.assertEquals(saved.getCurrentPlayer(), board.getCurrentPlayer());
            Assert.assertEquals(saved.getMoveHistory().toString(), board.getMoveHistory().toString());
            // Playing a further move checks that the restored turn actually drives play.
            play(board, "1,3");
            Assert.assertEquals(-saved.getCurrentPlayer(), board.getCurrentPlayer());
        }
    }

    @Test
    public void testMoveBytesAndOrder() throws Exception {
        TicTacToeBoard board = new TicTacToeBoard();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        board.new TicTacToeMove(2, 1).write(os);
        // A move is one byte with the row in the high nibble and the column in the low one: (2,1)
        // gives 0x21, read back as "3,2".
        Assert.assertArrayEquals(new byte[] {0x21}, os.toByteArray());
        Board.Move move = board.createMove();
        move.read(new ByteArrayInputStream(os.toByteArray()));
        Assert.assertEquals("3,2", move.toString());
        List<? extends Board.Move> rowMajor = play("2,2").getValidMoves();
        List<Board.Move> moves = new ArrayList<>(rowMajor);
        Collections.reverse(moves);
        // Sorting the reversed list restores row-major order, so moves compare by row, then
        // column.
        Collections.sort(moves);
        Assert.assertEquals(rowMajor.toString(), moves.toString());
    }

}
