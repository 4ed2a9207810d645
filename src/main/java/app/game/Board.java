/*
 * Holds a 3x3 tic-tac-toe position as nine ints stored row by row, where 0 is empty, 1 is player 1
 * and 2 is player 2, plus the turn, move count and level id. winnerOfLine and winningLineCode
 * examine only the lines through the given square. computeMove picks the computer's square: it
 * completes a line of 2s, else blocks a line of 1s, else falls back to the randomized chooseMove.
 * Its line searches turn three cells into a digit string and scan it with countMark, indexOfMark
 * and nthIndexOfMark.
 */
package app.game;

import android.content.Context;

import app.data.Prefs;

import java.util.Random;

public  class Board {

    /**
     * Cells 0-2 are the top row, 3-5 the middle and 6-8 the bottom. getCells returns this same
     * array, so writes through it change the board.
     */
    public int[] cells = new int[9];
    public boolean turnPlayer1 = true;
    public int moves   = 0;
    public int levelId;

    public Board() {
    }

    public void setTurnPlayer1(boolean turnPlayer1) {
        this.turnPlayer1 = turnPlayer1;
    }

    /**
     * Takes the free centre half the time, otherwise a random free corner half the time, otherwise
     * retries random squares until an empty one comes up, so it must only be called while some
     * cell is empty. For example, corners holding 1,0,0,2 give "1002" with two free; zeroIndex 1
     * picks the second 0 at index 2, which is square 6.
     */
    public int chooseMove() {
        Random random = new Random();
        int move = -1;

        // Centro libre: 50% de tomarlo
        if (cells[4] == 0 && random.nextInt(2)==0) {
            move = 4;
        }else{
            // Si hay esquinas libres: 50% de tomar una al azar
            int[] corners = {0,2,6,8};
            String cellsRnd = String.valueOf(cells[corners[0]])+cells[corners[1]]+cells[corners[2]]+cells[corners[3]];
            int countFree = countMark(cellsRnd,0);
            if (countFree>0 && random.nextInt(2)==0) {
                int zeroIndex = random.nextInt(countFree);
                move = corners[nthIndexOfMark(cellsRnd,0,zeroIndex)];
            }else{
                // Si no, cualquier casilla libre al azar
                while(move==-1 || getCells()[move]!=0) {
                    move = random.nextInt(9);
                }
            }
        }
        return  move;

    }
    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }
    public int getLevelId() {
        return levelId;
    }

    public int getMoves() {
        return moves;
    }

    public boolean isChallengeLevel() {
        return levelId>=GameConfig.challengeStart && levelId<=GameConfig.challengeEnd;
    }
    public boolean isTurnPlayer1() {
        return turnPlayer1;
    }

    /**
     * Returns the mark on a full line through square, checking its row, its column and any
     * diagonal it sits on, with later matches overwriting earlier ones. With no such line and
     * moves at 9 it reports 0 for a draw.
     */
    public int winnerOfLine(int square) {
        //----------------------------------
        // Resultado puede ser: -1,0,1,2
        //----------------------------------
        // -1 = nadie
        // 0  = draw
        // 1  = player1
        // 2  = player2
        //----------------------------------
        int someOneWins     = -1;
        int rowNumber       = square / 3;
        int columnNumber    = square % 3;

        if (cells[rowNumber * 3] == cells[rowNumber * 3 + 1] && cells[rowNumber * 3] == cells[rowNumber * 3 + 2])
            someOneWins = cells[rowNumber * 3];
        if (cells[columnNumber] == cells[3 + columnNumber] && cells[columnNumber] == cells[6 + columnNumber])
            someOneWins = cells[columnNumber];

        if (square == 0 || square == 4 || square == 8)
            if (cells[0] == cells[4] && cells[0] == cells[8])
                someOneWins = cells[0];
        if (square == 2 || square == 4 || square == 6)
            if (cells[2] == cells[4] && cells[2] == cells[6])
                someOneWins = cells[2];

        if ((someOneWins == -1) && moves == 9) {
            someOneWins = 0;
        }

        return someOneWins;
    }
    public int[] getCells() {
        return cells;
    }

    public void setMoves(int moves) {
        this.moves = moves;
    }

    /**
     * Starts at the level Prefs reports for the current mode and round; the no-argument
     * constructor leaves levelId at 0.
     */
    public Board(Context context) {
        levelId = Prefs.getCurrentLevel();
        for (int i = 0; i < cells.length; i++) {
            cells[i] = 0;
        }
    }
    /**
     * Encodes the line found through square as 0-2 for rows, 3-5 for columns, 6 for the 0-4-8
     * diagonal and 7 for 2-4-6, or -1 if none; as in winnerOfLine, a later match replaces an
     * earlier one.
     */
    public int winningLineCode(int square) {
        int code = -1;
        int rowNumber = square / 3;
        int columnNumber = square % 3;

        if (cells[rowNumber * 3] == cells[rowNumber * 3 + 1] && cells[rowNumber * 3] == cells[rowNumber * 3 + 2]) {
            code = rowNumber;
        }
        if (cells[columnNumber] == cells[3 + columnNumber] && cells[columnNumber] == cells[6 + columnNumber]) {
            code = 3+columnNumber;
        }
        if (square == 0 || square == 4 || square == 8) {
            if (cells[0] == cells[4] && cells[0] == cells[8]) {
                code = 6;
            }
        }
        if (square == 2 || square == 4 || square == 6) {
            if (cells[2] == cells[4] && cells[2] == cells[6]) {
                code = 7;
            }
        }
        return code;
    }
    /**
     * Returns the empty square that completes column c when it already holds two of mark and one
     * empty, else -1. Column 1 holding 2,0,2 reads "202"; the 0 is at index 1, so the result is
     * square 1 + 3 x 1 = 4.
     */
    public int findColumnWin(int c, int mark) {
        int cell;
        String cells3 = String.valueOf(cells[c])+cells[3 + c]+cells[6 + c];
        if (countMark(cells3,mark) == 2 && countMark(cells3,0) == 1) {
            cell = indexOfMark(cells3,0);
            return c + 3 * cell;
        }
        return -1;
    }
    public int findRowWin(int r, int mark) {
        int cell;
        String cells3 = String.valueOf(cells[r * 3])+cells[r * 3 + 1]+cells[r * 3 + 2];
        if (countMark(cells3,mark) == 2 && countMark(cells3,0) == 1) {
            cell = indexOfMark(cells3,0);
            return r * 3 + cell;
        }
        return -1;
    }
    /**
     * The order sets the priority: a winning square for 2 beats a block of 1, and rows come before
     * columns before the two diagonals. The first hit stops later searches, since each loop and
     * check runs only while move is -1.
     */
    public int computeMove() {
        int move = -1;
        for(int i=0;i<3 && move==-1;i++) {
            move = findRowWin(i,2);
        }
        for(int i=0;i<3 && move==-1;i++) {
            move = findColumnWin(i, 2);
        }
        if(move==-1) {
            move = findDiagonalWin(new int[]{0,4,8},2);
        }
        if(move==-1) {
            move = findDiagonalWin(new int[]{6,4,2},2);
        }

        for(int i=0;i<3 && move==-1;i++) {
            move = findRowWin(i,1);
        }
        for(int i=0;i<3 && move==-1;i++) {
            move = findColumnWin(i,1);
        }
        if(move==-1) {
            move = findDiagonalWin(new int[]{0,4,8},1);
        }
        if(move==-1) {
            move = findDiagonalWin(new int[]{6,4,2},1);
        }
        if(move==-1) {
            move = chooseMove();
        }
        return move;
    }
    /**
     * Works because every cell holds a single digit, so each character of the string is one cell.
     */
    public int indexOfMark(String cells,int mark) {
        int index = 0;
        while(index<cells.length()) {
            if(String.valueOf(mark).equals(cells.substring(index,index+1))) {
                return index;
            }
            index+=1;
        }
        return -1;
    }
    public int findDiagonalWin(int[] p, int mark) {
        int cell;
        String cells3 = String.valueOf(cells[p[0]])+cells[p[1]]+cells[p[2]];
        if (countMark(cells3,mark) == 2 && countMark(cells3,0) == 1) {
            cell = indexOfMark(cells3,0);
            return p[cell];
        }
        return -1;
    }
    /**
     * Returns the index of the zero-based nth occurrence of mark, or -1 if there are fewer
     * occurrences.
     */
    public int nthIndexOfMark(String cells, int mark,int nth) {
        int index = 0;
        int cont = 0;
        while(index<cells.length()) {
            if(String.valueOf(mark).equals(cells.substring(index,index+1))) {
                if(cont == nth) {
                    return index;
                }else{
                    cont++;
                }
            }
            index+=1;
        }
        return -1;
    }
    public int countMark(String cells,int mark) {
        int index = 0;
        int cont = 0;
        while(index<cells.length()) {
            if(String.valueOf(mark).equals(cells.substring(index,index+1))) {
                cont++;
            }
            index+=1;
        }
        return cont;
    }
}
