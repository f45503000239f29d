       IDENTIFICATION DIVISION.
       PROGRAM-ID. PROG.
       DATA DIVISION.
       WORKING-STORAGE SECTION.
       01  WS-ORDER.
           05  ORDER-NO            PIC 9(8).
           COPY ORDLINES.
       01  WS-EOF                  PIC X VALUE 'N'.
       PROCEDURE DIVISION.
           MOVE 1 TO ORDER-NO.
