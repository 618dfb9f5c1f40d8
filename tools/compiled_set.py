#!/usr/bin/env python3
"""The compiled set: src/main/java less the files named in not-compiled.txt.

  compiled_set.py prepare            mirror the compiled set into target/src-main (the build's
                                     source folder; run by Maven in generate-sources)
  compiled_set.py prune [FILE ...]   compile (mvn compile, no kapt), put every first-commit file
                                     that fails back on the list, and repeat until it compiles;
                                     with FILEs, only those may go back on the list (a failure
                                     elsewhere stops with the errors)

not-compiled.txt holds one path a line, relative to the project root (src/main/java/...).
"""
import os
import re
import shutil
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")
LIST = os.path.join(ROOT, "not-compiled.txt")
MIRROR = os.path.join(ROOT, "target", "src-main")


def read_list():
    if not os.path.isfile(LIST):
        return set()
    with open(LIST, encoding="utf-8") as f:
        return {l.strip() for l in f if l.strip() and not l.startswith("#")}


def write_list(names):
    with open(LIST, "w", encoding="utf-8") as f:
        f.write("".join(n + "\n" for n in sorted(names)))


def prepare():
    left_out = read_list()
    shutil.rmtree(MIRROR, ignore_errors=True)
    count = 0
    for root, _dirs, files in os.walk(SRC):
        for name in files:
            src = os.path.join(root, name)
            rel = os.path.relpath(src, ROOT)
            if rel in left_out or not name.endswith((".kt", ".java")):
                continue
            dest = os.path.join(MIRROR, os.path.relpath(src, SRC))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(src, dest)
            count += 1
    os.makedirs(MIRROR, exist_ok=True)
    print("compiled_set: %d files compiled, %d left out" % (count, len(left_out)))


ERR = [re.compile(r"^\[ERROR\] (?:e: )?(?:file://)?(/\S+?\.(?:kt|java))(?::\[|: \(|:\d)"),
       re.compile(r"^e: (?:file://)?(/\S+?\.(?:kt|java))")]


def failing_files(output):
    found = {}
    for line in output.splitlines():
        line = re.sub(r"\x1b\[[0-9;]*m", "", line)
        for rx in ERR:
            m = rx.search(line)
            if m:
                path = os.path.realpath(m.group(1))
                if path.startswith(MIRROR + os.sep):
                    path = os.path.join(SRC, os.path.relpath(path, MIRROR))
                found.setdefault(os.path.relpath(path, ROOT), []).append(line)
                break
    return found


def prune(only):
    only = {os.path.relpath(os.path.abspath(p), ROOT) for p in only}
    if only:
        write_list(read_list() - only)
    rnd = 0
    while True:
        rnd += 1
        cmd = ["mvn", "-B", "-q", "-o", "compile", "-Dkapt.phase=none"]
        res = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True)
        out = res.stdout + res.stderr
        with open(os.path.join(ROOT, "target", "prune-%d.log" % rnd), "w") as f:
            f.write(out)
        if res.returncode == 0:
            print("prune: compiles after %d round(s); %d left out" % (rnd, len(read_list())))
            return 0
        bad = failing_files(out)
        outside = [p for p in bad if not p.startswith("src/main/java/") or (only and p not in only)]
        if outside or not bad:
            print("prune: failures outside what may go back on the list:")
            for p in (outside or ["(no file named)"]):
                for l in bad.get(p, [])[:5]:
                    print("  " + l)
            if not bad:
                print("\n".join(out.splitlines()[-40:]))
            return 1
        write_list(read_list() | set(bad))
        print("prune round %d: %d files back on the list" % (rnd, len(bad)))


if __name__ == "__main__":
    if len(sys.argv) > 1 and sys.argv[1] == "prepare":
        prepare()
    elif len(sys.argv) > 1 and sys.argv[1] == "prune":
        sys.exit(prune(sys.argv[2:]))
    else:
        print(__doc__)
        sys.exit(2)
