/*
 * Defines the position a game loop drives: createMove gives an empty move, read or fromString
 * fills it, and applyMove plays it or rejects it with InvalidMoveException. getValidMoves,
 * getValue and getCurrentPlayer describe the position, and undoMove takes moves back.
 */
package edu.eltaria.edonadelli.OODesign.StrategyGames;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * A two-player strategy game position: moves are applied, taken back, scored and saved to a stream.
 */
public interface Board {

    /**
     * A move, filled in from a stream or from its text form.
     */
    interface Move extends Comparable<Move> {
        void write(OutputStream os) throws IOException;

        void read(InputStream is) throws IOException;

        void fromString(String s) throws IOException;
    }

    /**
     * Checked, so every applyMove caller must handle a rejected move; TicTacToeGame prints its
     * message and asks again.
     */
    class InvalidMoveException extends Exception {
        public InvalidMoveException(String message) {
            super(message);
        }
    }

    Move createMove() throws IOException;

    void applyMove(Move m) throws InvalidMoveException;

    int getValue();

    List<? extends Move> getValidMoves();

    List<? extends Move> getMoveHistory();

    void undoMove();

    void write(OutputStream os) throws IOException;

    void read(InputStream is) throws IOException;

    int getCurrentPlayer();
}
