/*
 * Runs a console game: each turn prints the board, reads a line, builds a move with createMove,
 * fills it with fromString and applies it. An unparsable line or illegal move prints the exception
 * message, and the loop asks again. Play stops when getValidMoves is empty, then getValue picks
 * the result line.
 */
package edu.eltaria.edonadelli.OODesign.StrategyGames.TicTacToe;

import edu.eltaria.edonadelli.OODesign.StrategyGames.Board;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Two people play tic-tac-toe at the console, typing moves as 1-based "row,col".
 */
public class TicTacToeGame {

    public static void main(String[] args) throws IOException {
        Board board = new TicTacToeBoard();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (!board.getValidMoves().isEmpty()) {
            System.out.print(board);
            System.out.println((board.getCurrentPlayer() == 1 ? "X" : "O") + " to move (row,col):");
            String line = in.readLine();
            // End of input quits at once, with no final board or result.
            if (line == null) {
                return;
            }
            try {
                Board.Move move = board.createMove();
                move.fromString(line);
                board.applyMove(move);
            } catch (IOException | Board.InvalidMoveException e) {
                System.out.println(e.getMessage());
            }
        }
        System.out.print(board);
        int value = board.getValue();
        System.out.println(value == 1000000 ? "X wins" : value == -1000000 ? "O wins" : "Draw");
    }
}
