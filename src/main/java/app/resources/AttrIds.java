/*
 * Holds int constants in lettered groups plus int arrays; nothing here is computed at run time.
 * The scalar constants are compile-time constants, so Java copies their values into each class
 * that reads them, and changing one here has no effect on such a class until it is recompiled.
 * Many scalars share a value (ATTR_A, ATTR_T and ATTR_n are all 8), so a value alone cannot
 * identify a constant, and two equal ones used as case labels in one switch fail to compile. Each
 * array lists its entries in ascending order.
 */
package app.resources;

public final class AttrIds {

    /**
     * In groups A through J the unsuffixed values run 8 to 17, the suffix-1 values 6 to 15 and the
     * suffix-3 values 5 to 14, each rising by one per group.
     */
    public static final int ATTR_A = 8;
    public static final int ATTR_A1 = 6;
    public static final int ATTR_A2 = 1;
    public static final int ATTR_A3 = 5;
    /**
     * The suffix-4 values climb from 59 here to 64 at ATTR_F4, then restart, so ATTR_H4, ATTR_I4
     * and ATTR_J4 hold 0, 1 and 2.
     */
    public static final int ATTR_A4 = 59;

    public static final int ATTR_B = 9;
    public static final int ATTR_B0 = 0;
    public static final int ATTR_B1 = 7;
    /**
     * Suffix-2 values stay within 0 to 2 and do not follow group order: ATTR_D2 and ATTR_H2 drop
     * back to 0.
     */
    public static final int ATTR_B2 = 2;
    public static final int ATTR_B3 = 6;
    public static final int ATTR_B4 = 60;

    public static final int ATTR_C = 10;
    public static final int ATTR_C0 = 1;
    public static final int ATTR_C1 = 8;
    public static final int ATTR_C3 = 7;
    public static final int ATTR_C4 = 61;

    public static final int ATTR_D = 11;
    public static final int ATTR_D0 = 2;
    public static final int ATTR_D1 = 9;
    public static final int ATTR_D2 = 0;
    public static final int ATTR_D3 = 8;
    public static final int ATTR_D4 = 62;

    public static final int ATTR_E = 12;
    public static final int ATTR_E0 = 3;
    public static final int ATTR_E1 = 10;
    public static final int ATTR_E2 = 1;
    public static final int ATTR_E3 = 9;
    public static final int ATTR_E4 = 63;

    public static final int ATTR_F = 13;
    public static final int ATTR_F0 = 4;
    public static final int ATTR_F1 = 11;
    public static final int ATTR_F2 = 2;
    public static final int ATTR_F3 = 10;
    public static final int ATTR_F4 = 64;

    public static final int ATTR_G = 14;
    public static final int ATTR_G0 = 5;
    public static final int ATTR_G1 = 12;

    /**
     * The G group has no suffix-2 or suffix-4 member, yet ATTR_G3 still continues the suffix-3 run
     * at 11.
     */
    public static final int ATTR_G3 = 11;

    public static final int ATTR_H = 15;
    public static final int ATTR_H0 = 6;
    public static final int ATTR_H1 = 13;
    public static final int ATTR_H2 = 0;
    public static final int ATTR_H3 = 12;
    public static final int ATTR_H4 = 0;

    public static final int ATTR_I = 16;
    public static final int ATTR_I1 = 14;

    public static final int ATTR_I3 = 13;
    public static final int ATTR_I4 = 1;

    public static final int ATTR_J = 17;
    public static final int ATTR_J0 = 0;
    public static final int ATTR_J1 = 15;
    public static final int ATTR_J2 = 0;
    public static final int ATTR_J3 = 14;
    public static final int ATTR_J4 = 2;

    /**
     * The K group has no unsuffixed constant; ATTR_K1 and ATTR_K3 carry the suffix-1 and suffix-3
     * runs to 16 and 15.
     */
    public static final int ATTR_K0 = 1;
    public static final int ATTR_K1 = 16;
    public static final int ATTR_K3 = 15;

    /**
     * From L on, the unsuffixed values restart at 0 and rise by one per group to ATTR_Z at 14 with
     * no gap. ATTR_L1 jumps from ATTR_K1's 16 to 19, while the suffix-3 run continues unbroken
     * from 16 here to 30 at ATTR_Z3.
     */
    public static final int ATTR_L = 0;
    public static final int ATTR_L1 = 19;
    /**
     * Suffix-2 values count 0 to 9 from ATTR_L2 to ATTR_U2, equal to the unsuffixed value of each
     * group, then restart at 0 with ATTR_W2.
     */
    public static final int ATTR_L2 = 0;
    public static final int ATTR_L3 = 16;

    public static final int ATTR_M = 1;
    public static final int ATTR_M0 = 0;
    public static final int ATTR_M1 = 20;
    public static final int ATTR_M2 = 1;
    public static final int ATTR_M3 = 17;

    public static final int ATTR_N = 2;
    public static final int ATTR_N0 = 1;
    public static final int ATTR_N2 = 2;
    public static final int ATTR_N3 = 18;

    public static final int ATTR_O = 3;
    public static final int ATTR_O0 = 2;
    /**
     * Suffix-1 values restart at 0 here; ATTR_S1 repeats 1, then ATTR_T1 through ATTR_Z1 run 2 to
     * 9 with 5 not used.
     */
    public static final int ATTR_O1 = 0;
    public static final int ATTR_O2 = 3;
    public static final int ATTR_O3 = 19;

    public static final int ATTR_P = 4;
    public static final int ATTR_P1 = 1;
    public static final int ATTR_P2 = 4;
    public static final int ATTR_P3 = 20;

    public static final int ATTR_Q = 5;
    public static final int ATTR_Q0 = 0;
    public static final int ATTR_Q1 = 2;
    public static final int ATTR_Q2 = 5;
    public static final int ATTR_Q3 = 21;

    public static final int ATTR_R = 6;
    public static final int ATTR_R0 = 1;
    public static final int ATTR_R2 = 6;
    public static final int ATTR_R3 = 22;

    public static final int ATTR_S = 7;
    public static final int ATTR_S1 = 1;
    public static final int ATTR_S2 = 7;
    public static final int ATTR_S3 = 23;

    public static final int ATTR_T = 8;
    /**
     * Suffix-0 values restart at 0 three times in this stretch (ATTR_M0, ATTR_Q0, ATTR_T0); from
     * ATTR_T0 they rise to 6 at ATTR_Z0.
     */
    public static final int ATTR_T0 = 0;
    public static final int ATTR_T1 = 2;
    public static final int ATTR_T2 = 8;
    public static final int ATTR_T3 = 24;

    public static final int ATTR_U = 9;
    public static final int ATTR_U0 = 1;
    public static final int ATTR_U1 = 3;
    public static final int ATTR_U2 = 9;
    public static final int ATTR_U3 = 25;

    public static final int ATTR_V = 10;
    public static final int ATTR_V0 = 2;
    public static final int ATTR_V1 = 4;

    public static final int ATTR_V3 = 26;

    public static final int ATTR_W = 11;
    public static final int ATTR_W0 = 3;
    public static final int ATTR_W1 = 6;
    public static final int ATTR_W2 = 0;
    public static final int ATTR_W3 = 27;

    public static final int ATTR_X = 12;
    public static final int ATTR_X0 = 4;
    public static final int ATTR_X1 = 7;
    public static final int ATTR_X2 = 1;
    public static final int ATTR_X3 = 28;

    public static final int ATTR_Y = 13;
    public static final int ATTR_Y0 = 5;
    public static final int ATTR_Y1 = 8;
    public static final int ATTR_Y2 = 2;
    public static final int ATTR_Y3 = 29;

    public static final int ATTR_Z = 14;
    public static final int ATTR_Z0 = 6;
    public static final int ATTR_Z1 = 9;
    public static final int ATTR_Z2 = 3;
    public static final int ATTR_Z3 = 30;

    /**
     * The a group has no unsuffixed constant, and ATTR_a0 holds 15, one more than ATTR_Z's 14.
     * From here suffix-0 values rise one per group to ATTR_w0 at 37, then skip 38, so ATTR_x0 is
     * 39.
     */
    public static final int ATTR_a0 = 15;
    public static final int ATTR_a1 = 7;

    public static final int ATTR_a3 = 4;
    /**
     * The suffix-4 run resumes at 31 and climbs one per group to ATTR_x4 at 54, then jumps to 57
     * and 58 at ATTR_y4 and ATTR_z4.
     */
    public static final int ATTR_a4 = 31;

    /**
     * Unsuffixed values restart at 0 three times in the lowercase groups, at ATTR_b, ATTR_f and
     * ATTR_s, each following a group with no unsuffixed constant (a, e and r).
     */
    public static final int ATTR_b = 0;
    public static final int ATTR_b0 = 16;
    public static final int ATTR_b1 = 8;
    /**
     * Suffix-2 values count 0 to 9 from ATTR_b2 to ATTR_k2, then restart at 0 with ATTR_m2,
     * ATTR_p2, ATTR_s2, ATTR_v2 and ATTR_z2.
     */
    public static final int ATTR_b2 = 0;
    public static final int ATTR_b3 = 5;
    public static final int ATTR_b4 = 32;

    public static final int ATTR_c = 1;
    public static final int ATTR_c0 = 17;
    public static final int ATTR_c1 = 9;
    public static final int ATTR_c2 = 1;
    public static final int ATTR_c3 = 6;
    public static final int ATTR_c4 = 33;

    public static final int ATTR_d = 2;
    public static final int ATTR_d0 = 18;
    public static final int ATTR_d1 = 10;
    public static final int ATTR_d2 = 2;
    public static final int ATTR_d3 = 7;
    public static final int ATTR_d4 = 34;

    public static final int ATTR_e0 = 19;
    public static final int ATTR_e1 = 11;
    public static final int ATTR_e2 = 3;

    public static final int ATTR_e4 = 35;

    public static final int ATTR_f = 0;
    public static final int ATTR_f0 = 20;
    public static final int ATTR_f1 = 12;
    public static final int ATTR_f2 = 4;
    /**
     * Suffix-3 values restart at 0 here and equal each group's unsuffixed value through ATTR_p3 at
     * 10; ATTR_q3 and ATTR_r3 then step by two, to 12 and 14.
     */
    public static final int ATTR_f3 = 0;
    public static final int ATTR_f4 = 36;

    public static final int ATTR_g = 1;
    public static final int ATTR_g0 = 21;
    /**
     * ATTR_g1 skips from 12 to 15; later suffix-1 values restart at 0 several times (ATTR_j1,
     * ATTR_o1, ATTR_s1, ATTR_u1), and ATTR_l1 repeats ATTR_c1's 9.
     */
    public static final int ATTR_g1 = 15;
    public static final int ATTR_g2 = 5;
    public static final int ATTR_g3 = 1;
    public static final int ATTR_g4 = 37;

    public static final int ATTR_h = 2;
    public static final int ATTR_h0 = 22;
    public static final int ATTR_h1 = 16;
    public static final int ATTR_h2 = 6;
    public static final int ATTR_h3 = 2;
    public static final int ATTR_h4 = 38;

    public static final int ATTR_i = 3;
    public static final int ATTR_i0 = 23;

    public static final int ATTR_i2 = 7;
    public static final int ATTR_i3 = 3;
    public static final int ATTR_i4 = 39;

    public static final int ATTR_j = 4;
    public static final int ATTR_j0 = 24;
    public static final int ATTR_j1 = 0;
    public static final int ATTR_j2 = 8;
    public static final int ATTR_j3 = 4;
    public static final int ATTR_j4 = 40;

    public static final int ATTR_k = 5;
    public static final int ATTR_k0 = 25;

    public static final int ATTR_k2 = 9;
    public static final int ATTR_k3 = 5;
    public static final int ATTR_k4 = 41;

    public static final int ATTR_l = 6;
    public static final int ATTR_l0 = 26;
    public static final int ATTR_l1 = 9;

    public static final int ATTR_l3 = 6;
    public static final int ATTR_l4 = 42;

    public static final int ATTR_m = 7;
    public static final int ATTR_m0 = 27;
    public static final int ATTR_m1 = 10;
    public static final int ATTR_m2 = 0;
    public static final int ATTR_m3 = 7;
    public static final int ATTR_m4 = 43;

    public static final int ATTR_n = 8;
    public static final int ATTR_n0 = 28;
    public static final int ATTR_n2 = 1;
    public static final int ATTR_n3 = 8;
    public static final int ATTR_n4 = 44;

    public static final int ATTR_o = 9;
    public static final int ATTR_o0 = 29;
    public static final int ATTR_o1 = 0;

    public static final int ATTR_o3 = 9;
    public static final int ATTR_o4 = 45;

    public static final int ATTR_p = 10;
    public static final int ATTR_p0 = 30;
    public static final int ATTR_p1 = 1;
    public static final int ATTR_p2 = 0;
    public static final int ATTR_p3 = 10;
    public static final int ATTR_p4 = 46;

    public static final int ATTR_q = 11;
    public static final int ATTR_q0 = 31;
    public static final int ATTR_q1 = 2;
    public static final int ATTR_q2 = 1;

    public static final int ATTR_q3 = 12;
    public static final int ATTR_q4 = 47;

    /**
     * The r group has only suffix-0, suffix-3 and suffix-4 members.
     */
    public static final int ATTR_r0 = 32;

    public static final int ATTR_r3 = 14;
    public static final int ATTR_r4 = 48;

    public static final int ATTR_s = 0;
    public static final int ATTR_s0 = 33;
    public static final int ATTR_s1 = 0;
    public static final int ATTR_s2 = 0;

    public static final int ATTR_s4 = 49;

    public static final int ATTR_t = 1;
    public static final int ATTR_t0 = 34;
    public static final int ATTR_t2 = 1;
    public static final int ATTR_t3 = 0;
    public static final int ATTR_t4 = 50;

    public static final int ATTR_u = 2;
    public static final int ATTR_u0 = 35;
    public static final int ATTR_u1 = 0;

    public static final int ATTR_u4 = 51;

    public static final int ATTR_v = 3;
    public static final int ATTR_v0 = 36;
    public static final int ATTR_v1 = 1;
    public static final int ATTR_v2 = 0;
    public static final int ATTR_v3 = 0;
    public static final int ATTR_v4 = 52;

    public static final int ATTR_w = 4;
    public static final int ATTR_w0 = 37;
    public static final int ATTR_w1 = 2;
    public static final int ATTR_w2 = 1;
    public static final int ATTR_w3 = 1;
    public static final int ATTR_w4 = 53;

    public static final int ATTR_x = 5;
    public static final int ATTR_x0 = 39;
    public static final int ATTR_x1 = 3;
    public static final int ATTR_x2 = 2;
    public static final int ATTR_x3 = 2;
    public static final int ATTR_x4 = 54;

    public static final int ATTR_y = 6;
    public static final int ATTR_y0 = 40;
    public static final int ATTR_y1 = 4;

    public static final int ATTR_y3 = 3;
    public static final int ATTR_y4 = 57;

    public static final int ATTR_z = 7;
    public static final int ATTR_z0 = 41;
    public static final int ATTR_z1 = 5;
    public static final int ATTR_z2 = 0;
    public static final int ATTR_z3 = 4;
    public static final int ATTR_z4 = 58;

    /**
     * Several arrays share entries: 2130969697 and 2130969700 appear together in ATTR_ARRAY_r,
     * ATTR_ARRAY_K, ATTR_ARRAY_S0, ATTR_ARRAY_t1, ATTR_ARRAY_r2 and ATTR_ARRAY_u3. Unlike the
     * scalars, arrays are not copied into reading classes, so every reader uses these array
     * objects at run time.
     */
    public static final int ATTR_ARRAY_e[] = {2130968657, 2130968667, 2130968668, 2130968670, 2130968671, 2130968672, 2130969222, 2130969223, 2130969462, 2130969573,
            2130969952, 2130969953
    };
    /**
     * 19 entries; the three smaller values come first, as ascending order puts them.
     */
    public static final int ATTR_ARRAY_r[] = {16843039, 16843040, 16843840, 2130968665, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968685,
            2130968686, 2130968687, 2130969199, 2130969585, 2130969587, 2130969588, 2130969591, 2130969697, 2130969700
    };
    /**
     * 42 entries, the second largest array here after ATTR_ARRAY_u3.
     */
    public static final int ATTR_ARRAY_K[] = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968764, 2130968765, 2130968768, 2130968769,
            2130968771, 2130968772, 2130968773, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968786, 2130968787, 2130968788, 2130968790,
            2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130969097, 2130969212, 2130969226, 2130969231, 2130969664, 2130969697,
            2130969700, 2130969707, 2130969853, 2130969868
    };
    public static final int ATTR_ARRAY_A0[] = {2130968763, 2130968782, 2130968783, 2130968784, 2130969690, 2130969714, 2130969715
    };
    public static final int ATTR_ARRAY_I0[] = {2130968825, 2130968828
    };
    public static final int ATTR_ARRAY_L0[] = {2130968826, 2130969450, 2130969691
    };
    public static final int ATTR_ARRAY_P0[] = {2130968677, 2130968678
    };
    public static final int ATTR_ARRAY_S0[] = {16842766, 2130968665, 2130968666, 2130968692, 2130969077, 2130969097, 2130969131, 2130969132, 2130969212, 2130969224,
            2130969464, 2130969625, 2130969664, 2130969697, 2130969700, 2130969707, 2130969948
    };
    public static final int ATTR_ARRAY_a[] = {2130969376, 2130969377, 2130969378
    };
    /**
     * Its single entry equals the first entry of ATTR_ARRAY_P0.
     */
    public static final int ATTR_ARRAY_i1[] = {2130968677
    };
    public static final int ATTR_ARRAY_k1[] = {16842927, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969291,
            2130969384
    };
    public static final int ATTR_ARRAY_n1[] = {16843017, 16843264, 2130969195
    };
    public static final int ATTR_ARRAY_r1[] = {16843296
    };
    public static final int ATTR_ARRAY_t1[] = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968665, 2130968666, 2130968926, 2130969077, 2130969225,
            2130969227, 2130969228, 2130969230, 2130969232, 2130969233, 2130969664, 2130969697, 2130969700, 2130969752, 2130969753
    };
    /**
     * Its last two entries also appear in ATTR_ARRAY_A0.
     */
    public static final int ATTR_ARRAY_N1[] = {2130968762, 2130969690, 2130969715
    };
    public static final int ATTR_ARRAY_R1[] = {16843277, 2130968952, 2130968953, 2130968954, 2130968955, 2130969572, 2130969640, 2130969978, 2130969979, 2130969980
    };
    public static final int ATTR_ARRAY_a2[] = {16843191, 16843192, 16843193, 16843194, 2130969272, 2130969284, 2130969285, 2130969292, 2130969293, 2130969297
    };
    /**
     * Same two entries as ATTR_ARRAY_o2, but each initializer creates its own array object, so
     * comparing the two with == gives false.
     */
    public static final int ATTR_ARRAY_l2[] = {2130968725, 2130969949
    };
    public static final int ATTR_ARRAY_o2[] = {2130968725, 2130969949
    };
    /**
     * Holds exactly the pair that several larger arrays also contain.
     */
    public static final int ATTR_ARRAY_r2[] = {2130969697, 2130969700
    };
    /**
     * Shares its last two entries with ATTR_ARRAY_y2; only the first entry differs.
     */
    public static final int ATTR_ARRAY_u2[] = {16843958, 16844159, 2130969383
    };
    public static final int ATTR_ARRAY_y2[] = {16842804, 16844159, 2130969383
    };
    public static final int ATTR_ARRAY_C2[] = {2130969566, 2130969761, 2130969896
    };
    /**
     * Its one entry is also the middle entry of ATTR_ARRAY_L0.
     */
    public static final int ATTR_ARRAY_G2[] = {2130969450
    };
    public static final int ATTR_ARRAY_I2[] = {2130968684
    };
    /**
     * Ten entries in two consecutive runs; 2130968926, absent here, appears in ATTR_ARRAY_t1.
     */
    public static final int ATTR_ARRAY_K2[] = {2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931
    };
    public static final int ATTR_ARRAY_V2[] = {16843039, 2130968614, 2130968627, 2130968662, 2130968665, 2130968666, 2130969077, 2130969460
    };
    public static final int ATTR_ARRAY_e3[] = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165,
            2130969181, 2130969191, 2130969808, 2130969863
    };
    public static final int ATTR_ARRAY_s3[] = {2130969858
    };
    /**
     * 65 entries, indexes 0 to 64, the largest array in the class.
     */
    public static final int ATTR_ARRAY_u3[] = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706,
            2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130969089, 2130969090, 2130969091,
            2130969092, 2130969093, 2130969094, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969110, 2130969207, 2130969208, 2130969209,
            2130969210, 2130969216, 2130969217, 2130969218, 2130969219, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969611, 2130969612, 2130969613, 2130969621,
            2130969622, 2130969623, 2130969697, 2130969700, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969765, 2130969766, 2130969767
    };
    /**
     * Its first entry also begins ATTR_ARRAY_K and ATTR_ARRAY_y2.
     */
    public static final int ATTR_ARRAY_G4[] = {16842804, 2130969095, 2130969096
    };
}
