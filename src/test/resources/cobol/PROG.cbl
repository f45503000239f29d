       IDENTIFICATION DIVISION.
       PROGRAM-ID. PROG.
       DATA DIVISION.
       WORKING-STORAGE SECTION.
       01  WS-ORDER.
           05  ORDER-NO            PIC 9(8).
           05  ORDER-TOTAL         PIC S9(5)V99.
           05  SHIP-TO.
               10  CITY            PIC X(20).
       01  WS-LINES.
           COPY ORDLINES.
       PROCEDURE DIVISION.
           MOVE 1 TO ORDER-NO.
