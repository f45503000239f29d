      * An order, written as the copybook generator writes its entries
       01  ORDER-REC.
           05  ORDER-ID            PIC 9(6) VALUE ZERO.
           05  CUSTOMER.
               10  CUST-NAME       PIC X(20) VALUE SPACES.
               10  CUST-TYPE       PIC X(1) VALUE 'P'.
                   88  PRIVATE     VALUE 'P'.
                   88  TRADE       VALUE 'T' THRU 'W'.
                   88  OTHER       VALUE 'X'.
           05  AMOUNT              PIC S9(7)V9(2) COMP-3 VALUE ZERO.
           05  ORDER-LINES OCCURS 4 TIMES.
               10  ITEM-NO         PIC 9(4) VALUE ZERO.
               10  QTY             PIC S9(4) COMP VALUE ZERO.
           05  NOTE                PIC X(8) VALUE SPACES.
           05  NOTE-CODE REDEFINES NOTE PIC 9(8).
