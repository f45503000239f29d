      * Customer inquiry: the request and the reply record.
       01  CUSTOMER-REQUEST.
           05  CUST-ID                 PIC X(8).
           05  REQUEST-TYPE            PIC X.
       01  CUSTOMER-REPLY.
           05  CUST-ID                 PIC X(8).
           05  CUST-NAME               PIC X(30).
           05  BALANCE                 PIC S9(7)V99 COMP-3.
