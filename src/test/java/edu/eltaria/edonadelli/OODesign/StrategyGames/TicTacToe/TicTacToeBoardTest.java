package edu.eltaria.edonadelli.OODesign.StrategyGames.TicTacToe;

import org.junit.Assert;
import org.junit.Test;

public class TicTacToeBoardTest {
    @Test
    public void testMove() {
        Assert.assertEquals(1+1, 2);
        TicTacToeBoard board = new TicTacToeBoard();
        // The non-static inner class needs an enclosing board, hence board.new.
        TicTacToeBoard.TicTacToeMove move = board.new TicTacToeMove(1, 2) ;
        Assert.assertEquals(1, move.row);
        Assert.assertEquals(2, move.col);
    }

}
