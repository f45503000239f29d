      * A customer record
       01  CUST-REC.
           05  CUST-ID             PIC 9(5).
           05  CUST-NAME.
               10  LAST-NAME       PIC X(15).
           05  STATUS-CODE         PIC X VALUE 'A'.
               88  GOOD-STATUS     VALUE 'A' THRU 'C'.
           05  BALANCE             PIC S9(7)V99 COMP-3.
           05  ITEMS OCCURS 3 TIMES.
               10  ITEM-NO         PIC S9(4) COMP.
           05  ADDR                PIC X(20).
           05  ADDR-NUM REDEFINES ADDR PIC 9(20).
