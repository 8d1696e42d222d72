/*
 * Feeds TicTacToeGame.main scripted input where X takes the top row, with one unparsable line and
 * one occupied-square move, and checks the printed errors and final board.
 */
package edu.eltaria.edonadelli.OODesign.StrategyGames.TicTacToe;

import org.junit.Assert;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

public class TicTacToeGameTest {
    @Test
    public void testTypedGame() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream("1,1\n2,1\nx\n2,1\n1,2\n2,2\n1,3\n".getBytes()));
            System.setOut(new PrintStream(printed));
            TicTacToeGame.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String text = printed.toString();
        Assert.assertTrue(text.contains("Invalid move string: x"));
        Assert.assertTrue(text.contains("Invalid move: 2,1"));
        // The result line only appears if the win leaves no valid moves, since the input ends
        // there.
        Assert.assertTrue(text.endsWith("X|X|X\n-----\nO|O| \n-----\n | | \nX wins\n"));
    }
}
